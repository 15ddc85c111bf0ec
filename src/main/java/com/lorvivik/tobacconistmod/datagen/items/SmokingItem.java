package com.lorvivik.tobacconistmod.datagen.items;

import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.particle.DrawSmokeParticleOptions;
import com.lorvivik.tobacconistmod.util.LegacyItemTags;
import com.lorvivik.tobacconistmod.util.SmokingDraws;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Base of everything smoked from the hand or the mouth slot. Puffs left live in the legacy tag as
 * "PuffsLeft"; a disposable item (cigarette, cigar) without that entry is fresh and full, and is
 * used up with its last puff, while a pipe without it is unpacked.
 */
public class SmokingItem extends Item {
    protected static final String TAG_PUFFS = "PuffsLeft";
    /** Nicotine lasts this many ticks after a full draw; a half draw gives half. */
    private static final int NICOTINE_TICKS = 600;

    private final int fullPuffs;
    private final boolean disposable;

    public SmokingItem(Item.Properties properties, int fullPuffs, boolean disposable) {
        super(properties);
        this.fullPuffs = fullPuffs;
        this.disposable = disposable;
    }

    public boolean canSmoke(ItemStack stack) { return puffsLeft(stack) > 0; }

    protected int puffsLeft(ItemStack stack) {
        CompoundTag tag = LegacyItemTags.getTag(stack);
        if (tag == null || !tag.contains(TAG_PUFFS)) return disposable ? fullPuffs : 0;
        return Math.max(0, tag.getInt(TAG_PUFFS));
    }

    /** The puffs a fresh disposable or a freshly packed bowl holds. */
    protected int fullPuffs() { return fullPuffs; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!canSmoke(stack) || player.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);
        // With draw animations the smoke comes when the hold ends; without, a click is a full draw.
        if (TobacconistConfig.areSmokingDrawAnimationsEnabled()) {
            if (!SmokingDraws.canStart(player, stack)) return InteractionResultHolder.fail(stack);
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        if (level instanceof ServerLevel server) smoke(player, server, stack, 1f);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) { return SmokingDraws.duration(stack); }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        if (level.isClientSide) return;
        // A draw that could not finish (a screen opened, death) breaks off without smoke.
        if (user instanceof Player player && !SmokingDraws.canFinish(player)) {
            player.stopUsingItem();
            return;
        }
        SmokingDraws.drawSound(level, user, stack, getUseDuration(stack, user) - remaining);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int remaining) {
        finishDraw(stack, user, getUseDuration(stack, user) - remaining);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        finishDraw(stack, user, getUseDuration(stack, user));
        return stack;
    }

    private void finishDraw(ItemStack stack, LivingEntity user, int elapsed) {
        // A cigarette released after 10 of its 25 ticks smokes at strength 0.4.
        if (!(user instanceof ServerPlayer player) || elapsed < SmokingDraws.MIN_DRAW_TICKS || !SmokingDraws.canFinish(player)) return;
        ItemStack used = stack.copy();
        if (smoke(player, player.serverLevel(), stack, SmokingDraws.strength(elapsed, used))) SmokingDraws.recover(player, used);
    }

    /** Smokes from the Curios mouth slot with the given draw; false when nothing was smoked. */
    public boolean smokeFromMouthSlot(Player player, ServerLevel level, ItemStack stack, float draw) {
        return smoke(player, level, stack, draw);
    }

    /**
     * Spends one puff (creative players spend none), then runs the effects with the puffs now
     * left. The last puff uses up a disposable item and empties a pipe's bowl.
     */
    protected boolean smoke(Player player, ServerLevel level, ItemStack stack, float draw) {
        if (!canSmoke(stack)) return false;
        int left = player.getAbilities().instabuild ? puffsLeft(stack) : puffsLeft(stack) - 1;
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(TAG_PUFFS, left));
        triggerSmokingEffectPlayer(player, level, left, stack, draw);
        if (left <= 0) {
            if (disposable) stack.shrink(1);
            else CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.remove("PackedTobacco"));
        }
        player.getInventory().setChanged();
        return true;
    }

    /** The effects of one puff; by default the tobacco effects of the smoked item itself. */
    public void triggerSmokingEffectPlayer(Player player, ServerLevel level, int puffsLeft, ItemStack stack, float draw) {
        applyRelicSmokingEffects(player, level, stack, draw);
    }

    public static void applyHookahSmokingEffects(ServerPlayer player, ServerLevel level, ItemStack shisha) {
        applyHookahSmokingEffects(player, level, shisha, 1f);
    }

    public static void applyHookahSmokingEffects(ServerPlayer player, ServerLevel level, ItemStack shisha, float strength) {
        applyTobaccoEffects(player, level, shisha, true, strength);
    }

    public static void applyRelicSmokingEffects(Player player, ServerLevel level, ItemStack pipe, float draw) {
        applyTobaccoEffects(player, level, pipe, false, draw);
    }

    private static void applyTobaccoEffects(Player player, ServerLevel level, ItemStack tobacco, boolean hookah, float strength) {
        float clamped = Math.clamp(strength, 0f, 1f);
        if (TobacconistConfig.areNicotineEffectsEnabled()) {
            // A full draw lasts 600 ticks, a half draw 300; never shorter than one second.
            int duration = Math.max(20, Math.round(NICOTINE_TICKS * clamped));
            player.addEffect(new MobEffectInstance(ModEffects.NICOTINE, duration, 0, false, false, true));
        }
        // The smoke follows after the exhale delay when draws are animated, else at once.
        if (TobacconistConfig.areSmokingDrawAnimationsEnabled()) SmokingDraws.queueExhale(player, tobacco, hookah, clamped);
        else if (player instanceof ServerPlayer serverPlayer) emitSmokingSmoke(serverPlayer, level, tobacco, hookah, clamped);
    }

    /**
     * Sends draw-smoke particles from the mouth: 4 to 8 for a pipe, twice that for a hookah, sized
     * by the strength.
     */
    public static void emitSmokingSmoke(ServerPlayer player, ServerLevel level, ItemStack tobacco, boolean hookah, float strength) {
        Vec3 mouth = player.getEyePosition().add(player.getLookAngle().scale(0.35)).add(0.0, -0.12, 0.0);
        int count = Math.round((4 + 4 * Math.clamp(strength, 0f, 1f)) * (hookah ? 2 : 1));
        level.sendParticles(new DrawSmokeParticleOptions(strength), mouth.x, mouth.y, mouth.z, count, 0.05, 0.03, 0.05, 0.01);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(canSmoke(stack)
                ? Component.translatable("tobacconistmod.smoking.puffs_left", puffsLeft(stack)).withStyle(ChatFormatting.GRAY)
                : Component.translatable("tobacconistmod.smoking.unpacked").withStyle(ChatFormatting.GRAY));
    }
}
