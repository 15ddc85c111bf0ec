/*
 * Carries the mouth-draw key state from client to server as one boolean, encoded with
 * ByteBufCodecs.BOOL under the id tobacconistmod:mouth_draw. When a payload arrives, handle either
 * passes a release to SmokingDraws or looks up the mouth item through CuriosSmokingHelper to start
 * a draw.
 */
package com.lorvivik.tobacconistmod.network;

import com.lorvivik.tobacconistmod.compat.curios.CuriosSmokingHelper;
import com.lorvivik.tobacconistmod.util.SmokingDraws;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server-bound: the mouth-draw key went down (true) or up (false). One boolean. */
public record MouthDrawPayload(boolean drawing) implements CustomPacketPayload {
    public static final Type<MouthDrawPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("tobacconistmod", "mouth_draw"));
    public static final StreamCodec<ByteBuf, MouthDrawPayload> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(MouthDrawPayload::new, MouthDrawPayload::drawing);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** Press starts a draw from a supported mouth item and release ends it. */
    public static void handle(MouthDrawPayload payload, IPayloadContext context) {
        // Payloads whose context player is not a server player are dropped.
        if (!(context.player() instanceof ServerPlayer player)) return;
        if (!payload.drawing()) {
            // A release skips the mouth-slot lookup, so it is passed on even when the slot is now
            // empty.
            SmokingDraws.releaseMouth(player);
            return;
        }
        ItemStack mouth = CuriosSmokingHelper.getMouthItem(player);
        // A press with an empty or unsupported mouth item does nothing.
        if (!mouth.isEmpty() && CuriosSmokingHelper.supported(mouth)) SmokingDraws.startMouth(player, mouth);
    }
}
