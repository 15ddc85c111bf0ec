/*
 * Sets the timing of a hookah draw through SmokingDraws. The draw length is SmokingDraws.duration
 * of the stack, and each use tick plays a draw sound for the ticks drawn so far. On the server the
 * draw is finished either at release, with the ticks drawn so far, or at full duration. Ticks
 * drawn is the duration minus the ticks remaining: with a duration of 40 and 15 ticks left, 25
 * have been drawn.
 */
package com.lorvivik.tobacconistmod.datagen.items.custom;

import com.lorvivik.tobacconistmod.util.SmokingDraws;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Draws from a lit hookah: using it on the hookah block starts the draw (SmokingDraws.startHookah),
 * and releasing or holding to the end finishes it. In the air it does nothing.
 */
public class HookahHoseItem extends Item {
    public HookahHoseItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Passing in the air means this method never starts using the hose, so a draw runs only
        // once something else has started the use.
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) { return SmokingDraws.duration(stack); }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        SmokingDraws.drawSound(level, user, stack, getUseDuration(stack, user) - remaining);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int remaining) {
        // Only server players finish a draw, so the client's release call does nothing here.
        if (user instanceof ServerPlayer player) SmokingDraws.finishHookah(player, stack, getUseDuration(stack, user) - remaining);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        if (user instanceof ServerPlayer player) SmokingDraws.finishHookah(player, stack, getUseDuration(stack, user));
        // The hose comes back unchanged, so holding to the end never uses it up.
        return stack;
    }
}
