/*
 * Keeps each server player's mouth-slot effect state in step with nearby clients. On each server
 * player tick, when Curios is loaded, it first runs a one-time repair of mouth-slot render flags.
 * It then builds a payload from the visible mouth item and sends it to the player and its trackers
 * if it differs from the last one sent, if the player changed level, or if an active effect has
 * gone 20 ticks without a resend. The last-sent state per player lives in SENT, which is cleared
 * for a player at logout and entirely when the server stops.
 */
package com.lorvivik.tobacconistmod.compat.curios;

import com.lorvivik.tobacconistmod.network.MouthEffectStatePayload;
import com.lorvivik.tobacconistmod.util.MouthEffectProfile;
import com.lorvivik.tobacconistmod.vapor.LiquidBlend;
import com.lorvivik.tobacconistmod.vapor.VaporData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@EventBusSubscriber(modid = "tobacconistmod")
public final class CuriosMouthEffects
{
    /**
     * Holds the last payload sent, the level it was sent in (compared by identity to catch level
     * changes) and the game time of the send.
     */
    private record State(MouthEffectStatePayload payload, Object level, long sent) {}
    private static final Map<UUID, State> SENT = new HashMap<>();

    private CuriosMouthEffects() {}

    /**
     * Turns on rendering for mouth slots that are empty or hold a supported item, once per player;
     * the done flag is kept in the PlayerPersisted sub-tag.
     */
    public static void repairLegacyVisibility(final ServerPlayer player) {
        final String key = "TobacconistMouthRenderRepair13";
        final CompoundTag persisted = player.getPersistentData().getCompound("PlayerPersisted");
        if (persisted.getBoolean(key)) return;
        final ICuriosItemHandler inventory = CuriosApi.getCuriosInventory(player).orElse(null);
        final ICurioStacksHandler mouth = inventory == null ? null : inventory.getCurios().get("mouth");
        // Without a Curios inventory or mouth slot the flag stays unset, so the repair is retried
        // on later ticks.
        if (mouth == null) return;
        final NonNullList<Boolean> renders = mouth.getRenders();
        boolean changed = false;
        for (int i = 0; i < renders.size(); i++) {
            final ItemStack stack = mouth.getStacks().getStackInSlot(i);
            if ((stack.isEmpty() || CuriosSmokingHelper.supported(stack)) && !renders.get(i)) {
                renders.set(i, true);
                changed = true;
            }
        }
        // The mouth handler is queued for update only when a flag actually changed.
        if (changed) inventory.getUpdatingInventories().add(mouth);
        persisted.putBoolean(key, true);
        player.getPersistentData().put("PlayerPersisted", persisted);
    }

    public static MouthEffectStatePayload state(final ServerPlayer player) {
        final var stack = CuriosSmokingHelper.visible(player).stack();
        // Dead or spectating players report no effect, and a stack without a vapor blend reports 0
        // vegetable percent.
        final var profile = player.isAlive() && !player.isSpectator() ?
                MouthEffectProfile.of(stack) : MouthEffectProfile.NONE;
        final LiquidBlend liquid = VaporData.blend(stack);
        return new MouthEffectStatePayload(player.getUUID(), profile.ordinal(),
                liquid == null ? 0 : liquid.vegetablePercent());
    }

    @SubscribeEvent
    public static void tick(final PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !ModList.get().isLoaded("curios")) return;
        repairLegacyVisibility(player);
        final var payload = state(player);
        final var before = SENT.get(player.getUUID());
        // For example, with an active profile last sent at game time 100, an unchanged payload is
        // sent again at 120.
        final long now = player.level().getGameTime();
        // Resend on change, and every second while an effect is active.
        if (before == null || !before.payload.equals(payload) || before.level != player.level() ||
                payload.profile() != MouthEffectProfile.NONE.ordinal() && now - before.sent >= 20L) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, payload);
            SENT.put(player.getUUID(), new State(payload, player.level(), now));
        }
    }

    /**
     * Dropping the entry on logout means the next login always sends a fresh payload.
     */
    @SubscribeEvent public static void logout(final PlayerEvent.PlayerLoggedOutEvent event) { SENT.remove(event.getEntity().getUUID()); }
    /**
     * Clearing on server stop carries no payloads or level references over to the next server.
     */
    @SubscribeEvent public static void stopped(final ServerStoppedEvent event) { SENT.clear(); }
}
