/*
 * A wooden smoking pipe whose novelty kind changes how it packs, smokes and describes itself.
 * Using it checks the item cooldown, then packs from loose tobacco in the other hand, or falls
 * through to the parent pipe's smoking logic. Each smoke applies the shared relic effects, with
 * the draw cut for the wizard kind, and queues novelty effects scaled by the draw. Tooltips add
 * rarity, lore and source lines chosen by the kind.
 */
package com.lorvivik.tobacconistmod.novelty;

import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.datagen.items.ModTags;
import com.lorvivik.tobacconistmod.datagen.items.SmokingItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.TobaccoPouchItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.WoodenSmokingPipeItem;
import com.lorvivik.tobacconistmod.util.LegacyItemTags;
import com.lorvivik.tobacconistmod.util.SmokingDraws;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Wooden pipe variant with a novelty kind that adds its own smoking effects and tooltip lore. */
public final class RelicPipeItem extends WoodenSmokingPipeItem {
    /**
     * Fixed at construction; it picks the effect scaling, the queued novelty effects and every
     * tooltip key.
     */
    private final NoveltyContent.Kind kind;
    public RelicPipeItem(Item.Properties settings, NoveltyContent.Kind kind) { super(settings); this.kind = kind; }
    public NoveltyContent.Kind kind() { return kind; }

    /**
     * The cooldown is checked first, so a cooling pipe in the mouth slot never reaches the parent
     * smoking logic and reports false.
     */
    @Override public boolean smokeFromMouthSlot(Player player, ServerLevel level, ItemStack pipe, float draw) {
        return !player.getCooldowns().isOnCooldown(this) && super.smokeFromMouthSlot(player, level, pipe, draw);
    }
    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack pipe = player.getItemInHand(hand);
        // The cooldown only blocks a pipe that can smoke, so an unlit pipe can still be packed
        // while cooling.
        if (canSmoke(pipe) && player.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(pipe);
        ItemStack other = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND
            : InteractionHand.MAIN_HAND);
        // Loose tobacco in the other hand packs the pipe.
        if (canPack(pipe) && other.is(ModTags.Items.LOOSE_TOBACCO)) {
            // Only the server changes the stacks, and tobacco is spent only when packing succeeds
            // and the player is not in creative mode.
            if (!level.isClientSide && packFromTobacco(pipe, other) && !player.getAbilities().instabuild) other.shrink(1);
            return InteractionResultHolder.sidedSuccess(pipe, level.isClientSide);
        }
        // A tobacco pouch in the other hand still reaches the parent use, which may handle packing
        // from it.
        if (!canSmoke(pipe) && !(other.getItem() instanceof TobaccoPouchItem)) {
            if (!level.isClientSide) player.displayClientMessage(Component.translatable("tobacconistmod.novelty.relic_pack"), true);
            return InteractionResultHolder.fail(pipe);
        }
        // Snapshot taken so a puff spent by the parent use can be detected afterwards.
        int before = puffs(pipe);
        InteractionResultHolder<ItemStack> result = super.use(level, player, hand);
        // Without draw animations a puff is spent at once, so the draw state is recovered right
        // away.
        if (!level.isClientSide && !TobacconistConfig.areSmokingDrawAnimationsEnabled() && puffs(pipe) < before) SmokingDraws.recover(player, pipe);
        return result;
    }
    /**
     * A missing legacy tag counts as zero puffs.
     */
    private static int puffs(ItemStack pipe) { CompoundTag tag = LegacyItemTags.getTag(pipe); return tag == null ? 0 : tag.getInt("PuffsLeft"); }
    /**
     * Forwards with a full draw of 1.
     */
    @Override public void triggerSmokingEffectPlayer(Player player, ServerLevel level, int ignored, ItemStack pipe) {
        triggerSmokingEffectPlayer(player, level, ignored, pipe, 1f);
    }

    @Override public void triggerSmokingEffectPlayer(Player player, ServerLevel level, int ignored, ItemStack pipe, float draw) {
        // The wizard gets 40% of the draw for relic effects, for example 1.0 becomes 0.4, while
        // potency below still uses the unscaled draw.
        SmokingItem.applyRelicSmokingEffects(player, level, pipe, kind == NoveltyContent.Kind.WIZARD ? draw * 0.4f : draw);
        // Players that are not server players get only the relic effects.
        if (!(player instanceof ServerPlayer smoking)) return;
        // For example a draw of 0.5 gives round(15) = 15, and draws at or above about 0.983 round
        // to the full 30.
        int potency = Math.round(Math.clamp(draw, 0f, 1f) * 30f);
        NoveltyEffects.queue(smoking, kind, potency);
        // The advancement needs a full-potency wizard draw.
        if (this.kind == NoveltyContent.Kind.WIZARD && potency >= 30) NoveltyAdvancements.ringmaster(smoking);
    }
    @Override public boolean shouldEmitMouthSmoke(ItemStack pipe) { return canSmoke(pipe); }
    /**
     * Any kind other than soul, sun, wizard or echo falls through to "astral".
     */
    public String key() { return kind == NoveltyContent.Kind.SOUL ? "soulglass" : kind == NoveltyContent.Kind.SUN ? "sunkeeper"
        : kind == NoveltyContent.Kind.WIZARD ? "wizard" : kind == NoveltyContent.Kind.ECHO ? "echo" : "astral"; }
    @Override public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag f) {
        super.appendHoverText(stack, ctx, lines, f);
        // Wizard and sun show as rare in blue, every other kind as mythic in light purple.
        boolean rare = kind == NoveltyContent.Kind.WIZARD || kind == NoveltyContent.Kind.SUN;
        lines.add(Component.translatable(rare ? "tobacconistmod.novelty.rare" : "tobacconistmod.novelty.mythic")
            .withStyle(rare ? ChatFormatting.BLUE : ChatFormatting.LIGHT_PURPLE));
        lines.add(Component.translatable("tobacconistmod.novelty." + key() + "_lore").withStyle(ChatFormatting.DARK_GRAY));
        lines.add(Component.translatable("tobacconistmod.novelty." + key() + "_source").withStyle(ChatFormatting.GRAY));
    }
}
