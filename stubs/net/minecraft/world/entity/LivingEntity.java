// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.LivingEntity: hands, the use-item cycle, effects, health.
package net.minecraft.world.entity;

import java.util.Collection;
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
    public boolean swinging;
    public InteractionHand swingingArm;

    protected LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);
    public abstract HumanoidArm getMainArm();

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public void swing(InteractionHand hand) { swinging = true; swingingArm = hand; }

    // Use-item cycle: start takes the duration from the item; each tick runs onUseTick, and when the
    // count reaches 0 on the server the item finishes. Release hands the remaining ticks to the item.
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
    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getItem().getUseDuration(useItem, this) - useItemRemaining : 0;
    }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.getItem().releaseUsing(useItem, level(), this, getUseItemRemainingTicks());
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    // These read the fields, not the overridable getters, so a client copy that delegates its use
    // state never stops or finishes the mirrored player's use.
    public void completeUsingItem() {
        if (useItem.isEmpty()) return;
        InteractionHand hand = usedHand;
        // A stack swapped out of the hand mid-use is released, not finished.
        if (getItemInHand(hand) != useItem) { releaseUsingItem(); return; }
        ItemStack used = useItem;
        ItemStack result = used.getItem().finishUsingItem(used, level(), this);
        if (result != used) setItemInHand(hand, result);
        stopUsingItem();
    }

    protected void updatingUsingItem() {
        if (useItem.isEmpty()) return;
        ItemStack held = getItemInHand(usedHand);
        if (held.isEmpty() || held.getItem() != useItem.getItem()) { stopUsingItem(); return; }
        useItem = held;
        held.getItem().onUseTick(level(), this, held, useItemRemaining);
        if (useItem.isEmpty()) return;
        if (--useItemRemaining <= 0 && !level().isClientSide) completeUsingItem();
    }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffect key = effect.getEffect().value();
        MobEffectInstance old = activeEffects.get(key);
        if (old != null) return old.update(effect);
        activeEffects.put(key, effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }
    public boolean removeAllEffects() { boolean any = !activeEffects.isEmpty(); activeEffects.clear(); return any; }

    protected void tickEffects() {
        activeEffects.values().removeIf(effect -> !effect.tick(this, () -> {}));
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return 20F; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0F, getMaxHealth()); }
    public void heal(float amount) { if (health > 0F) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0F; }
    public void kill() { setHealth(0F); }

    @Override public boolean isAlive() { return super.isAlive() && health > 0F; }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        tickEffects();
        swinging = false;
    }
}
