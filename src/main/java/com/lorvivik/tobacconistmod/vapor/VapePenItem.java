package com.lorvivik.tobacconistmod.vapor;

import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.util.SmokingDraws;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A vaping device (pen, box mod or cigalike) holding liquid and charge.
 * Puffing is hold-to-vape (up to 40 ticks) or a mouth puff for cigalikes, and
 * shift+right-click opens the device screen.
 */
public final class VapePenItem extends Item {

    /** The three vaping device kinds and their liquid capacity. */
    public enum Kind {
        PEN(100),
        BOX_MOD(150),
        CIGALIKE(75);

        private final int capacity;

        Kind(final int capacity) {
            this.capacity = capacity;
        }
    }

    private final Kind kind;

    public VapePenItem(final Properties properties) {
        this(properties, Kind.PEN);
    }

    public VapePenItem(final Properties properties, final Kind kind) {
        super(properties);
        this.kind = kind;
    }

    /** True for any of the per-device vaping items (pen, box mod, cigalike). */
    public static boolean isDevice(final ItemStack stack) {
        return stack.getItem() instanceof VapePenItem;
    }

    /** Box mods alone carry the wattage/puff readouts. */
    public static boolean hasPowerControl(final ItemStack stack) {
        return stack.getItem() instanceof VapePenItem device && device.kind == Kind.BOX_MOD;
    }

    public static boolean isCigalike(final ItemStack stack) {
        return stack.getItem() instanceof VapePenItem device && device.kind == Kind.CIGALIKE;
    }

    /** The cigalike's small battery cell. */
    private static final int CIGALIKE_MAX_CHARGE = 40;

    /** Full charge level for this device; cigalikes run on the small cell. */
    public static int maxCharge(final ItemStack stack) {
        return isCigalike(stack) ? CIGALIKE_MAX_CHARGE : VaporData.MAX_CHARGE;
    }

    /** Charge clamped to the device's cell. */
    public static int charge(final ItemStack stack) {
        // Stored charge above the cell reads as the cell's maximum, so 100 on a cigalike reads as
        // 40.
        return Math.min(VaporData.charge(stack), maxCharge(stack));
    }

    /** Charge as a percentage of the device's own cell. */
    public static int chargePercent(final ItemStack stack) {
        // maxCharge is only ever 40 or 100, never zero. A cigalike holding 30 shows 75%.
        return charge(stack) * 100 / maxCharge(stack);
    }

    public static int capacity(final ItemStack stack) {
        return stack.getItem() instanceof VapePenItem device
                ? device.kind.capacity : VaporData.TANK;
    }

    /** Liquid volume, clamped to 0–1000; may exceed the device capacity on legacy items. */
    public static int volume(final ItemStack stack) {
        // Negative stored volumes read as 0.
        return Math.clamp(stack.getOrDefault(VaporContent.VOLUME.get(), 0), 0, 1000);
    }

    /** Box-mod wattage: 10–40 W in 10 W steps; everything else has a fixed setting. */
    public static int wattage(final ItemStack stack) {
        if (hasPowerControl(stack)) {
            // The stored value is snapped down to a 10 W step. For example, 25 becomes 20 W, 55
            // becomes 40 W, and 0 becomes 10 W.
            return Math.clamp(stack.getOrDefault(VaporContent.WATTAGE.get(), 20) / 10, 1, 4) * 10;
        }
        return isCigalike(stack)
                ? 8 : 20;
    }

    /** Lifetime puff counter, shown only on box mods. */
    public static int puffCount(final ItemStack stack) {
        return Math.max(0, stack.getOrDefault(VaporContent.PUFF_COUNT.get(), 0));
    }

    /** Liquid spent per puff, scaled by the device's output and rounded up. */
    public static int liquidCost(final ItemStack stack, final int draw) {
        final int base = 2
                + Math.clamp(draw, 6, 40) / 10;
        // This is a ceiling division. A base of 6 at 150% costs 9, and a base of 2 at 40% costs 1.
        // It never goes below 1.
        return Math.max(1, (base * outputPercent(stack) + 99) / 100);
    }

    /**
     * Charge spent per puff: 1 plus one per second of draw, scaled by the
     * device's output and rounded up.
     */
    public static int chargeCost(final ItemStack stack, final int draw) {
        final int base = 1
                + Math.clamp(draw, 6, 40)
                / 20;
        return Math.max(1, (base * outputPercent(stack) + 99) / 100);
    }

    /** The device's output as a percentage: box mods run from 75% at 10 W to
     *  150% at 40 W; pens are at 100%, cigalikes at 40%. */
    public static int outputPercent(final ItemStack stack) {
        if (hasPowerControl(stack)) return 50 + wattage(stack) * 5 / 2;
        return isCigalike(stack) ? 40 : 100;
    }

    @Override
    public int getUseDuration(final ItemStack stack, final LivingEntity user) {
        return 40;
    }

    @Override
    public UseAnim getUseAnimation(final ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player,
                                                  final InteractionHand hand) {
        final ItemStack pen = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            if (player instanceof ServerPlayer serverPlayer) {
                // The slot is sent with the menu so the client screen uses the same stack.
                final int slot = hand == InteractionHand.MAIN_HAND
                        ? player.getInventory().selected : Inventory.SLOT_OFFHAND;
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (id, inventory, opener) -> new VapePenMenu(id, inventory, slot), getName(pen)),
                        buffer -> buffer.writeVarInt(slot));
            }
            return InteractionResultHolder.sidedSuccess(pen, level.isClientSide);
        }
        final LiquidBlend blend = VaporData.blend(pen);
        // Use starts only if the shortest counted puff (a 6-tick draw) can be paid for.
        if (blend != null && blend.usable() && volume(pen) >= liquidCost(pen, 6)
                && charge(pen) >= chargeCost(pen, 6)) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(pen);
        }
        if (!level.isClientSide) {
            player.displayClientMessage(Component.translatable("tobacconistmod.vapor.refill_hint"), true);
        }
        return InteractionResultHolder.fail(pen);
    }

    @Override
    public void onUseTick(final Level level, final LivingEntity user, final ItemStack stack, final int remaining) {
        if (!level.isClientSide && user instanceof Player player && !SmokingDraws.canFinish(player)) {
            player.stopUsingItem(); // the draw can't be finished, so the puff breaks off
        }
    }

    @Override
    public void releaseUsing(final ItemStack stack, final Level level, final LivingEntity user, final int remaining) {
        // The draw is the number of ticks held. Releasing before 6 ticks does nothing.
        puff(stack, level, user, 40 - remaining);
    }

    @Override
    public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity user) {
        puff(stack, level, user, 40);
        return stack;
    }

    /** Spends liquid and charge for one puff and applies its effects; true when it puffed. */
    private boolean puff(final ItemStack pen, final Level level, final LivingEntity user, final int draw) {
        // Clients never puff. Draws under 6 ticks and cooldowns are refused here too.
        if (!(user instanceof ServerPlayer player) || !SmokingDraws.canFinish(player)
                || draw < 6 || player.getCooldowns().isOnCooldown(this)) {
            return false;
        }
        final LiquidBlend blend = VaporData.blend(pen);
        if (blend == null || !blend.usable()) return false;
        final int clamped = Math.clamp(draw, 6, 40);
        final int cost = liquidCost(pen, clamped);
        final int chargeDrain = chargeCost(pen, clamped);
        if (volume(pen) < cost || charge(pen) < chargeDrain) return false;
        // Creative players spend nothing, but the puff counter below still rises.
        if (!player.getAbilities().instabuild) {
            pen.set(VaporContent.VOLUME.get(), volume(pen) - cost);
            pen.set(VaporContent.CHARGE.get(), charge(pen) - chargeDrain);
        }
        // lifetime puff counter, saturating at Integer.MAX_VALUE
        pen.set(VaporContent.PUFF_COUNT.get(), puffCount(pen) == Integer.MAX_VALUE
                ? Integer.MAX_VALUE : puffCount(pen) + 1);
        if (blend.nicotine() > 0 && TobacconistConfig.areNicotineEffectsEnabled()) {
            // The product is computed as a long so large values can't overflow. Nicotine 100 at
            // cost 2 gives 0, which is raised to 60 ticks.
            final int duration = Math.clamp((int) ((long) blend.nicotine() * cost / 500L), 60, 800);
            player.addEffect(new MobEffectInstance(ModEffects.NICOTINE, duration, 0, false, false, true));
        }
        VaporAdvancements.onPuff(player, blend, clamped);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new VaporPuffPayload(player.getUUID(), blend.vegetablePercent(), clamped, outputPercent(pen)));
        level.playSound(null, player.blockPosition(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.12F, 1.7F);
        // Item cooldowns apply to the whole item type, so every stack of this device waits 10
        // ticks.
        player.getCooldowns().addCooldown(this, 10);
        player.getInventory().setChanged();
        return true;
    }

    /** True for a cigalike with usable liquid and enough liquid and charge for a minimal puff. */
    public static boolean canUseFromMouth(final ItemStack stack) {
        final LiquidBlend blend = VaporData.blend(stack);
        return isCigalike(stack) && blend != null && blend.usable()
                && volume(stack) >= liquidCost(stack, 6)
                && charge(stack) >= chargeCost(stack, 6);
    }

    /** Puffs a cigalike from the mouth; strength 0–1 maps to a draw of up to 40 ticks. */
    public boolean puffFromMouth(final ServerPlayer player, final ItemStack stack, final float strength) {
        if (!isCigalike(stack)) return false;
        // A strength of 0.1 rounds to a draw of 4, which is refused. A strength of 0.15 gives 6.
        final int draw = Math.round(Math.clamp(strength, 0F, 1F) * 40.0F);
        return puff(stack, player.serverLevel(), player, draw);
    }

    @Override
    public void appendHoverText(final ItemStack stack, final TooltipContext context,
                                final List<Component> tooltip, final TooltipFlag flag) {
        final LiquidBlend blend = VaporData.blend(stack);
        if (blend != null && volume(stack) > 0) tooltip.addAll(VaporData.description(blend));
        tooltip.add(Component.translatable("tobacconistmod.vapor.device_status",
                volume(stack), capacity(stack), chargePercent(stack)).withStyle(ChatFormatting.GRAY));
        if (volume(stack) > capacity(stack)) {
            tooltip.add(Component.translatable("tobacconistmod.vapor.legacy_fill").withStyle(ChatFormatting.DARK_GRAY));
        }
        if (hasPowerControl(stack)) {
            tooltip.add(Component.translatable("tobacconistmod.vapor.box_status",
                    wattage(stack), puffCount(stack)).withStyle(ChatFormatting.DARK_GRAY));
        }
        if (isCigalike(stack)) {
            tooltip.add(Component.translatable("tobacconistmod.vapor.cigalike_detail")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        tooltip.add(Component.translatable("tobacconistmod.vapor.dye_hint").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tobacconistmod.vapor.pen_controls").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean isBarVisible(final ItemStack stack) {
        return volume(stack) > 0;
    }

    @Override
    public int getBarWidth(final ItemStack stack) {
        // Fifty of 75 gives round(8.67), which is 9. An over-capacity legacy fill is capped at 13.
        return Math.clamp(Math.round(13.0 * volume(stack) / capacity(stack)), 0, 13);
    }

    @Override
    public int getBarColor(final ItemStack stack) {
        return 0x80BDAD;
    }
}
