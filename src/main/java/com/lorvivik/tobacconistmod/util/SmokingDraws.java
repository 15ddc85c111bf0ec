/*
 * Tracks per-player draw state on the server in four UUID-keyed maps: hookah draws, timed
 * mouth-slot draws, pending exhales and recovery countdowns. startHookah and startMouth register a
 * draw once canStart passes; the player tick event counts mouth draws down, drops draws whose
 * conditions no longer hold, and emits queued exhales when their delay runs out. Finishing a draw
 * applies effects scaled by how long the player drew, then recover puts the item on cooldown and
 * blocks a new start for RECOVERY_TICKS. Logout, dimension change, death or spectator mode clears
 * a player's entries, and server stop clears every map.
 */
package com.lorvivik.tobacconistmod.util;

import com.lorvivik.tobacconistmod.block.entity.HookahEntity;
import com.lorvivik.tobacconistmod.compat.curios.CuriosSmokingHelper;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.datagen.items.SmokingItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.CigarItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.CigaretteItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.HookahHoseItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.WoodenSmokingPipeItem;
import com.lorvivik.tobacconistmod.network.SmokingDrawStatePayload;
import com.lorvivik.tobacconistmod.novelty.ToyPipeItem;
import com.lorvivik.tobacconistmod.vapor.BubblePipeItem;
import com.lorvivik.tobacconistmod.vapor.VapePenItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Server-side timing of hookah and mouth-item draws, delayed exhales and recovery cooldowns. */
@EventBusSubscriber(modid = "tobacconistmod")
public final class SmokingDraws {
    /**
     * MIN_DRAW_TICKS is the shortest draw that still counts; RECOVERY_TICKS is both the item
     * cooldown and the server-side block after a finished draw; EXHALE_DELAY_TICKS is how long
     * queued smoke waits.
     */
    public static final int MIN_DRAW_TICKS = 1, RECOVERY_TICKS = 10, EXHALE_DELAY_TICKS = 6;

    private record HookahDraw(HookahEntity hookah, InteractionHand hand) {}
    /**
     * Entries are keyed by player UUID, so a new start for the same player replaces the old entry.
     */
    private static final Map<UUID, HookahDraw> HOOKAH_DRAWS = new HashMap<>();
    private static final Map<UUID, MouthDraw> MOUTH_DRAWS = new HashMap<>();
    private static final Map<UUID, Exhale> EXHALES = new HashMap<>();
    private static final Map<UUID, Integer> RECOVERY = new HashMap<>();
    private SmokingDraws() {}

    /**
     * Only cigarettes, cigars, wooden pipes and hookah hoses are accepted, checked by item class.
     */
    public static boolean isSupported(ItemStack stack) {
        return stack.getItem() instanceof CigaretteItem ||
                stack.getItem() instanceof CigarItem ||
                stack.getItem() instanceof WoodenSmokingPipeItem ||
                stack.getItem() instanceof HookahHoseItem;
    }

    /** Full draw duration in ticks for the given item. */
    public static int duration(ItemStack stack) {
        // Anything that matches none of these checks, wooden pipes included, gets 30 ticks.
        if (VapePenItem.isCigalike(stack)) return 40;
        if (stack.getItem() instanceof HookahHoseItem) return 50;
        if (stack.getItem() instanceof CigarItem) return 35;
        if (stack.getItem() instanceof CigaretteItem) return 25;
        return 30;
    }

    /** Draw strength 0-1: elapsed ticks relative to the full duration. */
    public static float strength(int elapsedTicks, ItemStack stack) {
        // E.g. a cigarette drawn for 10 ticks gives 10 / 25 = 0.4; longer draws are capped at 1.
        return Math.max(0f, Math.min(1f, elapsedTicks / (float) duration(stack)));
    }

    public static boolean canFinish(Player player) {
        // Requiring the inventory menu as the open container stops draws from starting or
        // finishing while another screen is open.
        return player.isAlive() && !player.isSpectator() && player.containerMenu == player.inventoryMenu;
    }

    /** Shared start check; the server also rejects players already drawing or recovering. */
    public static boolean canStart(Player player, ItemStack stack) {
        // On the client the map checks are skipped, so a client-side start depends only on the
        // player's state and the item cooldown.
        return canFinish(player) && !player.isUsingItem() && !player.getCooldowns().isOnCooldown(stack.getItem()) &&
                (player.level().isClientSide() ||
                        (!MOUTH_DRAWS.containsKey(player.getUUID()) && !RECOVERY.containsKey(player.getUUID())));
    }

    public static void recover(Player player, ItemStack stack) {
        // The vanilla cooldown blocks this item, while the RECOVERY entry makes the server-side
        // canStart fail for any item until the tick counts it down.
        player.getCooldowns().addCooldown(stack.getItem(), RECOVERY_TICKS);
        RECOVERY.put(player.getUUID(), RECOVERY_TICKS);
    }

    public static InteractionResult startHookah(Level level, BlockPos pos, Player player, InteractionHand preferredHand) {
        if (!(level.getBlockEntity(pos) instanceof HookahEntity hookah)) return InteractionResult.PASS;
        // The preferred hand is tried first, then the other, so a hose in either hand can start
        // the draw.
        InteractionHand[] hands = {preferredHand, preferredHand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND};
        for (InteractionHand hand : hands) {
            ItemStack hose = player.getItemInHand(hand);
            if (!(hose.getItem() instanceof HookahHoseItem)) continue;
            // The client checks the lit state; the server checks progress and shisha.
            if (level.isClientSide() && !hookah.getMasterEntity().getBlockState().getValue(BlockStateProperties.LIT)) return InteractionResult.PASS;
            if (!level.isClientSide() && (hookah.getMasterEntity().progress <= 0 || hookah.getShishaForSmoking().isEmpty())) return InteractionResult.PASS;
            // Returns success rather than PASS when a hose is present but the draw cannot start,
            // so the click is still consumed.
            if (!canStart(player, hose)) return InteractionResult.sidedSuccess(level.isClientSide());
            // With draw animations off, effects apply at once and a fixed 20-tick cooldown
            // replaces the recovery step.
            if (!TobacconistConfig.areSmokingDrawAnimationsEnabled()) {
                if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                    SmokingItem.applyHookahSmokingEffects(serverPlayer, serverPlayer.serverLevel(), hookah.getShishaForSmoking());
                    hookah.applyDirtyWaterPenalty(player);
                    player.getCooldowns().addCooldown(hose.getItem(), 20);
                }
                return InteractionResult.sidedSuccess(level.isClientSide());
            }
            // The master entity is stored, so later checks read the progress of the hookah that
            // owns the shisha.
            if (!level.isClientSide()) HOOKAH_DRAWS.put(player.getUUID(), new HookahDraw(hookah.getMasterEntity(), hand));
            player.startUsingItem(hand);
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        return InteractionResult.PASS;
    }

    public static void finishHookah(ServerPlayer player, ItemStack hose, int elapsed) {
        // The entry is removed before any check, so a failed finish leaves no stale draw behind.
        HookahDraw draw = HOOKAH_DRAWS.remove(player.getUUID());
        if (elapsed < MIN_DRAW_TICKS || draw == null || !validHookah(player, draw) || !canFinish(player)) return;
        ItemStack shisha = draw.hookah.getShishaForSmoking();
        if (shisha.isEmpty()) return;
        SmokingItem.applyHookahSmokingEffects(player, player.serverLevel(), shisha, strength(elapsed, hose));
        draw.hookah.applyDirtyWaterPenalty(player);
        recover(player, hose);
    }

    private static boolean validHookah(ServerPlayer player, HookahDraw draw) {
        HookahEntity hookah = draw.hookah;
        // A draw stays valid only while the hookah exists in the player's level with progress
        // left, the player is within 6 blocks (36 squared) of its center, and the hose is still in
        // use from the hand that started it.
        return !hookah.isRemoved() && hookah.getLevel() == player.level() && hookah.progress > 0 &&
                player.distanceToSqr(hookah.getBlockPos().getCenter()) <= 36D &&
                player.getUsedItemHand() == draw.hand && player.getItemInHand(draw.hand).getItem() instanceof HookahHoseItem;
    }

    /**
     * Holds a copy of the stack at start, so any change to the live mouth item cancels the draw,
     * plus the level the draw began in and the ticks left until it releases on its own.
     */
    private static final class MouthDraw {
        private final ItemStack snapshot;
        private final Level level;
        private int remaining;
        private MouthDraw(ItemStack snapshot, int remaining, Level level) {
            this.snapshot = snapshot;
            this.remaining = remaining;
            this.level = level;
        }
    }

    public static void startMouth(ServerPlayer player, ItemStack stack) {
        if (!canStart(player, stack)) return;
        // Tracking clients and the player receive the draw length; cancelMouth later sends 0 for
        // the same entity id.
        MOUTH_DRAWS.put(player.getUUID(), new MouthDraw(stack.copy(), duration(stack), player.level()));
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new SmokingDrawStatePayload(player.getId(), duration(stack)));
    }

    public static void cancelMouth(ServerPlayer player) {
        if (MOUTH_DRAWS.remove(player.getUUID()) != null)
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new SmokingDrawStatePayload(player.getId(), 0));
    }

    /**
     * Runs on release or from the tick once remaining reaches 0; elapsed comes from the countdown,
     * so a cigarette (25 ticks) released with 15 remaining has drawn 10 ticks, strength 0.4.
     */
    public static void releaseMouth(ServerPlayer player) {
        MouthDraw draw = MOUTH_DRAWS.get(player.getUUID());
        if (draw == null) return;
        if (!TobacconistConfig.areSmokingDrawAnimationsEnabled()) {
            cancelMouth(player);
            return;
        }
        ItemStack live = CuriosSmokingHelper.getMouthItem(player);
        int elapsed = duration(draw.snapshot) - draw.remaining;
        // The draw is cancelled before validation, so clients are told it ended whether or not its
        // effects apply.
        cancelMouth(player);
        if (elapsed < MIN_DRAW_TICKS || !canFinish(player) || player.level() != draw.level || player.isUsingItem() || !ItemStack.matches(live, draw.snapshot)) return;
        // Copy first: smoking may change the live mouth stack.
        ItemStack used = live.copy();
        // Recovery starts only when trySmokeMouthItem returns null.
        if (CuriosSmokingHelper.trySmokeMouthItem(player, strength(elapsed, used)) == null) recover(player, used);
    }

    public static boolean isDrawingFromMouth(Player player) { return MOUTH_DRAWS.containsKey(player.getUUID()); }

    public static void queueExhale(Player player, ItemStack tobacco, boolean hookah, float strength) {
        // A new exhale replaces any pending one for the player; the copy keeps later changes to
        // the caller's stack out of the smoke.
        EXHALES.put(player.getUUID(), new Exhale(tobacco.copy(), hookah, strength, EXHALE_DELAY_TICKS, player.level()));
    }

    public static void drawSound(Level level, LivingEntity user, ItemStack stack, int elapsed) {
        // The first 4 ticks stay silent, so short taps make no sound.
        if (level.isClientSide() || elapsed <= 4) return;
        // Bubble and toy pipes play no draw sound here.
        if (stack.getItem() instanceof BubblePipeItem || stack.getItem() instanceof ToyPipeItem) return;
        // Hookah hose: a quiet bubble pop every 10 ticks.
        if (stack.getItem() instanceof HookahHoseItem) {
            // Since elapsed is above 4, this fires at ticks 5, 15, 25 and so on.
            if (elapsed % 10 == 5) level.playSound(null, user.blockPosition(), SoundEvents.BUBBLE_COLUMN_BUBBLE_POP,
                    SoundSource.PLAYERS, 0.12F, 0.65F + level.random.nextFloat() * 0.2F);
            return;
        }
        // Other items: a single faint crackle.
        if (elapsed == 8) level.playSound(null, user.blockPosition(), SoundEvents.FIRE_AMBIENT,
                SoundSource.PLAYERS, 0.08F, 1.4F);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID id = player.getUUID();

        // Recovery counts down every tick, before the alive check below; a value of 1 is removed
        // rather than stored as 0.
        Integer recovery = RECOVERY.get(id);
        if (recovery != null) {
            if (recovery <= 1) RECOVERY.remove(id); else RECOVERY.put(id, recovery - 1);
        }
        if (!player.isAlive() || player.isSpectator()) { clear(player); return; }

        HookahDraw hookah = HOOKAH_DRAWS.get(id);
        // The hookah draw is dropped once the player stops using an item, leaves range, opens
        // another menu or animations are turned off; item use is stopped only if it is a hose, so
        // other items are left alone.
        if (hookah != null && (!player.isUsingItem() || !validHookah(player, hookah) || player.containerMenu != player.inventoryMenu ||
                !TobacconistConfig.areSmokingDrawAnimationsEnabled())) {
            HOOKAH_DRAWS.remove(id);
            if (player.isUsingItem() && player.getUseItem().getItem() instanceof HookahHoseItem) player.stopUsingItem();
        }

        MouthDraw mouth = MOUTH_DRAWS.get(id);
        if (mouth != null) {
            ItemStack live = CuriosSmokingHelper.getMouthItem(player);
            // A change of mouth stack, level, item use or open menu cancels the mouth draw and
            // notifies clients.
            if (!TobacconistConfig.areSmokingDrawAnimationsEnabled() || player.level() != mouth.level || player.isUsingItem() || player.containerMenu != player.inventoryMenu || !ItemStack.matches(live, mouth.snapshot)) {
                cancelMouth(player);
            } else {
                mouth.remaining--;
                // The live stack matches the snapshot, so its duration equals the draw's and the
                // sound sees the true elapsed ticks.
                if (mouth.remaining <= 0) releaseMouth(player);
                else drawSound(player.level(), player, live, duration(live) - mouth.remaining);
            }
        }

        Exhale exhale = EXHALES.get(id);
        if (exhale != null) {
            // An exhale queued in another level is dropped without smoke; otherwise it counts down
            // from EXHALE_DELAY_TICKS and fires once.
            if (exhale.level != player.level()) EXHALES.remove(id);
            else if (--exhale.remaining <= 0) {
                EXHALES.remove(id);
                SmokingItem.emitSmokingSmoke(player, player.serverLevel(), exhale.tobacco, exhale.hookah, exhale.strength);
            }
        }
    }

    private static void clear(ServerPlayer player) {
        // cancelMouth is used instead of a plain remove so tracking clients are told the draw
        // ended.
        cancelMouth(player);
        HOOKAH_DRAWS.remove(player.getUUID());
        EXHALES.remove(player.getUUID());
        RECOVERY.remove(player.getUUID());
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) clear(player);
    }

    @SubscribeEvent
    public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) clear(player);
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // The static maps outlive a server instance, so they are emptied when it stops and the
        // next server starts with no entries.
        HOOKAH_DRAWS.clear(); MOUTH_DRAWS.clear(); EXHALES.clear(); RECOVERY.clear();
    }

    /**
     * Pending exhale: the tobacco copy, hookah flag and strength passed to emitSmokingSmoke, the
     * level it was queued in, and the ticks left.
     */
    private static final class Exhale {
        private final ItemStack tobacco;
        private final boolean hookah;
        private final float strength;
        private final Level level;
        private int remaining;
        private Exhale(ItemStack tobacco, boolean hookah, float strength, int remaining, Level level) {
            this.tobacco = tobacco;
            this.hookah = hookah;
            this.strength = strength;
            this.remaining = remaining;
            this.level = level;
        }
    }
}
