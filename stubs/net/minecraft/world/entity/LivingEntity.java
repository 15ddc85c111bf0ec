// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.LivingEntity: hands, the use-item cycle and effects.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private float health = 20F;

    protected LivingEntity(Level level) { super(level); }

    public abstract ItemStack getItemInHand(InteractionHand hand);
    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);
    public abstract HumanoidArm getMainArm();
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || !useItem.isEmpty()) return;
        useItem = stack;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
        usedHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public int getUseItemRemainingTicks() { return isUsingItem() ? useItemRemaining : 0; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getItem().getUseDuration(useItem, this) - useItemRemaining : 0; }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.getItem().releaseUsing(useItem, level(), this, getUseItemRemainingTicks());
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    protected void updatingUsingItem() {
        if (useItem.isEmpty()) return;
        ItemStack held = getItemInHand(usedHand);
        if (held.isEmpty() || held.getItem() != useItem.getItem()) { stopUsingItem(); return; }
        useItem = held;
        held.getItem().onUseTick(level(), this, held, useItemRemaining);
        // Finishes without Minecraft's useOnRelease check, so an item meant to act on release
        // still finishes here.
        if (useItem.isEmpty() || --useItemRemaining > 0 || level().isClientSide) return;
        ItemStack result = held.getItem().finishUsingItem(held, level(), this);
        if (result != held) setItemInHand(usedHand, result);
        stopUsingItem();
    }

    /**
     * Skips Minecraft's canBeAffected check and its added or updated callbacks.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.putIfAbsent(effect.getEffect().value(), effect);
        return old == null || old.update(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    /**
     * Only zeroes health; Minecraft deals kill damage so death handling runs.
     */
    public void kill() { health = 0F; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0F; }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        // Drops expired effects on both sides, skipping Minecraft's onEffectRemoved call.
        activeEffects.values().removeIf(effect -> !effect.tick(this, () -> {}));
    }
}
