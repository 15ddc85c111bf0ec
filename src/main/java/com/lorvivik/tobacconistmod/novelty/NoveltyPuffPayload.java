/*
 * Carries one puff event from server to clients: the puffing player's UUID, the ordinal of the
 * kind, the draw and a 24-bit colour.
 */
package com.lorvivik.tobacconistmod.novelty;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record NoveltyPuffPayload(UUID player, int kind, int draw, int color)
        implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<NoveltyPuffPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "novelty_puff"));
    public static final StreamCodec<RegistryFriendlyByteBuf, NoveltyPuffPayload> CODEC =
            StreamCodec.of((b, p) -> {
                // Fields are read back in the order they are written. kind and draw use
                // variable-length ints and colour uses a fixed four bytes. Since kind is an enum
                // ordinal, reordering NoveltyContent.Kind changes what clients decode.
                b.writeUUID(p.player); b.writeVarInt(p.kind); b.writeVarInt(p.draw); b.writeInt(p.color);
            }, b -> new NoveltyPuffPayload(b.readUUID(), b.readVarInt(), b.readVarInt(), b.readInt()));
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
