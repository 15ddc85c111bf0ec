/*
 * Toy pipes hold a charge count from 0 to 24 in a data component, spend one charge per blow and
 * are refilled from a kind-specific supply held in the other hand. Using one either refills it,
 * starts a held draw when draw animations are on, or blows at once with a full 30-tick draw. A
 * held draw ends in releaseUsing or finishUsingItem, and mouth-slot blowing maps a progress
 * fraction onto the same 0 to 30 scale. Every path funnels into blow, which checks the player,
 * draw length, charges and cooldown, then emits effects and starts a 10-tick cooldown.
 */
package com.lorvivik.tobacconistmod.novelty;

import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.util.SmokingDraws;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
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

public final class ToyPipeItem extends Item {
    private final NoveltyContent.Kind kind;
    public ToyPipeItem(Properties settings, NoveltyContent.Kind kind) { super(settings); this.kind = kind; }
    public NoveltyContent.Kind kind() { return kind; }
    /**
     * Any kind other than petal or whistle gets the confetti key, which serves both as the
     * empty-pipe message and as the tooltip hint.
     */
    public String refillKey() {
        String leaf = kind == NoveltyContent.Kind.PETAL ? "petal_refill" : kind == NoveltyContent.Kind.WHISTLE
            ? "whistle_refill" : "confetti_refill";
        return "tobacconistmod.novelty." + leaf;
    }
    private boolean acceptsRefill(ItemStack supply) {
        if (kind == NoveltyContent.Kind.PETAL) return supply.is(ItemTags.SMALL_FLOWERS);
        // Only a plain water bottle counts for the whistle; other potions are refused.
        if (kind == NoveltyContent.Kind.WHISTLE) return supply.is(Items.POTION) && supply.getOrDefault(DataComponents.POTION_CONTENTS,
            PotionContents.EMPTY).is(Potions.WATER);
        return supply.is(Items.PAPER);
    }
    /**
     * Builds a fully charged stack of 24.
     */
    public static ItemStack loaded(Item item) { ItemStack stack = new ItemStack(item); stack.set(NoveltyContent.CHARGES.get(), 24); return stack; }
    /**
     * A missing component reads as 0, and stored values outside 0 to 24 are clamped.
     */
    public static int charges(ItemStack stack) { return Math.clamp(stack.getOrDefault(NoveltyContent.CHARGES.get(), 0), 0, 24); }
    /**
     * Checks the item type, so any stack may be passed in.
     */
    public static boolean canBlow(ItemStack stack) { return stack.getItem() instanceof ToyPipeItem && charges(stack) > 0; }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack pipe = player.getItemInHand(hand);
        ItemStack supply = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND
            : InteractionHand.MAIN_HAND);
        boolean loading = acceptsRefill(supply);
        // Sneaking, or an empty pipe with a refill item in the other hand, refills instead of blowing.
        if (player.isShiftKeyDown() || (charges(pipe) == 0 && loading)) {
            // Sneaking never blows: without a valid supply, or with a full pipe, it just fails.
            if (!loading || charges(pipe) == 24) return InteractionResultHolder.fail(pipe);
            if (!level.isClientSide) {
                // Refilling always sets the pipe to 24 for one supply item, whatever charge was
                // left.
                pipe.set(NoveltyContent.CHARGES.get(), 24);
                pipe.remove(DataComponents.DYED_COLOR);
                if (!player.getAbilities().instabuild) {
                    supply.shrink(1);
                    if (kind == NoveltyContent.Kind.WHISTLE) {
                        ItemStack empty = new ItemStack(Items.GLASS_BOTTLE);
                        // If the water bottle stack ran out, put the empty bottle in that hand.
                        InteractionHand other = hand == InteractionHand.MAIN_HAND
                            ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                        // If the bottle stack is used up, the empty bottle takes its hand slot;
                        // otherwise it goes to the inventory, or is dropped when that is full.
                        if (supply.isEmpty()) player.setItemInHand(other, empty);
                        else if (!player.addItem(empty)) player.drop(empty, false);
                    }
                }
            }
            return InteractionResultHolder.sidedSuccess(pipe, level.isClientSide);
        }
        if (!canBlow(pipe)) {
            if (!level.isClientSide) player.displayClientMessage(Component.translatable(refillKey()), true);
            return InteractionResultHolder.fail(pipe);
        }
        // Checked after the refill branch, so refilling still works during the cooldown.
        if (player.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(pipe);
        // With draw animations the blow happens when the hold ends; otherwise it is a full draw at once.
        if (TobacconistConfig.areSmokingDrawAnimationsEnabled()) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(pipe);
        }
        if (!level.isClientSide) blow(pipe, player, 30);
        return InteractionResultHolder.consume(pipe);
    }
    /**
     * Thirty ticks of holding equals a full draw.
     */
    @Override public int getUseDuration(ItemStack stack, LivingEntity living) { return 30; }
    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    @Override public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        // The server cuts the hold short when the draw can no longer finish.
        if (!level.isClientSide && user instanceof Player player && !SmokingDraws.canFinish(player)) player.stopUsingItem();
    }
    @Override public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int remaining) {
        // Held ticks become the draw length, for example 18 remaining gives 12.
        blow(stack, user, 30 - remaining);
    }
    @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) { blow(stack, user, 30); return stack; }
    public boolean blowFromMouth(ServerPlayer player, ItemStack stack, float progress) {
        // For example progress 0.5 gives a 15-tick draw.
        return blow(stack, player, Math.round(Math.clamp(progress, 0f, 1f) * 30f));
    }
    private boolean blow(ItemStack stack, LivingEntity user, int duration) {
        // Draws under 4 ticks do nothing, and the charge and cooldown checks are repeated because
        // release and mouth paths bypass use.
        if (!(user instanceof ServerPlayer player) || duration < 4 || !canBlow(stack)
            || !SmokingDraws.canFinish(player) || player.getCooldowns().isOnCooldown(this)) return false;
        // Creative players blow without spending charges.
        if (!player.getAbilities().instabuild) stack.set(NoveltyContent.CHARGES.get(), charges(stack) - 1);
        NoveltyEffects.emit(player, kind, duration, 0);
        player.getCooldowns().addCooldown(this, 10);
        // Marks the inventory changed after the component update.
        player.getInventory().setChanged();
        return true;
    }
    @Override public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag f) {
        lines.add(Component.translatable("tobacconistmod.novelty.toy_status", charges(stack)).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable(refillKey()).withStyle(ChatFormatting.DARK_GRAY));
        lines.add(Component.translatable("tobacconistmod.novelty.toy_controls")
            .withStyle(ChatFormatting.DARK_GRAY));
    }
}
