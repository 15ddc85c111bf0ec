/*
 * A pipe holding up to MAX_BLOWS charges in its BUBBLE_CHARGE component. Sneak-use with a Mundane
 * potion in the other hand refills it to full. A normal use either blows at once or starts a
 * 30-tick draw, whose held length sets the blow strength when it is released or finished. Every
 * blow goes through blow(), which checks the player, draw, charge and cooldown on the server. It
 * then spends a charge outside creative, emits bubbles and a sound, and starts a 10-tick cooldown.
 * blowFromMouth turns a 0..1 strength into the same tick-based draw.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.particle.ModParticles;
import com.lorvivik.tobacconistmod.util.SmokingDraws;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class BubblePipeItem extends Item {
    public static final int MAX_BLOWS = 24;

    public BubblePipeItem(Properties properties) {
        super(properties);
    }

    public static int blows(ItemStack stack) {
        // A missing component reads as 0 and stored values are clamped, so callers always get
        // 0..24.
        return Math.clamp(stack.getOrDefault(VaporContent.BUBBLE_CHARGE.get(), 0), 0, MAX_BLOWS);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack pipe = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            InteractionHand other = hand == InteractionHand.MAIN_HAND
                    ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
            ItemStack source = player.getItemInHand(other);
            PotionContents potion = source.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            // Only a potion item whose contents are Mundane counts; water bottles and other
            // potions make the refill fail.
            boolean mundane = source.is(Items.POTION) && potion.is(Potions.MUNDANE);
            // A full pipe refuses a refill, so the potion is not consumed.
            if (blows(pipe) == MAX_BLOWS || !mundane) return InteractionResultHolder.fail(pipe);
            if (!level.isClientSide) {
                pipe.set(VaporContent.BUBBLE_CHARGE.get(), MAX_BLOWS);
                if (!player.getAbilities().instabuild) {
                    ItemStack empty = new ItemStack(Items.GLASS_BOTTLE);
                    // Creative players keep the potion. Otherwise a lone potion is swapped in
                    // place for an empty bottle. From a stack, one potion is removed and the
                    // bottle goes to the inventory, or is dropped when it does not fit.
                    if (source.getCount() == 1) player.setItemInHand(other, empty);
                    else {
                        source.shrink(1);
                        if (!player.addItem(empty)) player.drop(empty, false);
                    }
                }
            }
            return InteractionResultHolder.sidedSuccess(pipe, level.isClientSide);
        }
        // An empty pipe fails, and the server shows the refill hint on the action bar.
        if (blows(pipe) == 0) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("tobacconistmod.vapor.bubble_refill_hint"), true);
            }
            return InteractionResultHolder.fail(pipe);
        }
        if (player.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(pipe);
        // With draw animations off, the server blows at full strength (30) immediately instead of
        // holding use.
        if (!TobacconistConfig.areSmokingDrawAnimationsEnabled()) {
            if (!level.isClientSide) blow(pipe, player, 30);
            return InteractionResultHolder.consume(pipe);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(pipe);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 30;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        // The held draw is stopped on the server as soon as SmokingDraws.canFinish refuses the
        // player.
        if (!level.isClientSide && entity instanceof Player player && !SmokingDraws.canFinish(player)) {
            player.stopUsingItem();
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remaining) {
        // remaining counts down from 30, so holding for 12 ticks leaves 18 and gives a draw of 12.
        // Releases under 4 ticks are refused by blow().
        blow(stack, entity, 30 - remaining);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        blow(stack, entity, 30);
        return stack;
    }

    public boolean blowFromMouth(ServerPlayer player, ItemStack stack, float strength) {
        // Strength is clamped and scaled to ticks: 0.5 gives 15, while 0.1 gives 3 and is refused
        // by the 4-tick minimum.
        return blow(stack, player, Math.round(Math.clamp(strength, 0.0F, 1.0F) * 30.0F));
    }

    private boolean blow(ItemStack stack, LivingEntity entity, int draw) {
        // Only a ServerPlayer passes, so client calls return false and all effects come from the
        // server. The player must also pass canFinish, draw at least 4 ticks, have a charge and be
        // off cooldown.
        if (!(entity instanceof ServerPlayer player) || !SmokingDraws.canFinish(player) || draw < 4
                || blows(stack) == 0 || player.getCooldowns().isOnCooldown(this)) return false;
        if (!player.getAbilities().instabuild) {
            // Creative players blow without spending a charge.
            stack.set(VaporContent.BUBBLE_CHARGE.get(), blows(stack) - 1);
        }
        // Bubbles start 0.35 blocks ahead of the eyes and 0.15 below them. The count is 3 +
        // draw/3, so a full 30-tick draw gives 13 and a 4-tick draw gives 4.
        Vec3 origin = player.getEyePosition().add(player.getLookAngle().scale(0.35)).add(0.0, -0.15, 0.0);
        // Longer draws release more bubbles
        player.serverLevel().sendParticles(ModParticles.SOAP_BUBBLE.get(), origin.x, origin.y, origin.z,
                3 + Math.clamp(draw, 4, 30) / 3, 0.08, 0.03, 0.08, 0.035);
        player.serverLevel().playSound(null, player.blockPosition(),
                SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.PLAYERS, 0.25F, 1.3F);
        VaporAdvancements.onBubbles(player);
        // The 10-tick cooldown also makes use() fail until it ends.
        player.getCooldowns().addCooldown(this, 10);
        player.getInventory().setChanged();
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Shows the current and maximum charge, for example 7 of 24, and always adds the refill
        // hint.
        tooltip.add(Component.translatable("tobacconistmod.vapor.bubble_status",
                blows(stack), MAX_BLOWS).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tobacconistmod.vapor.bubble_refill_hint")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
