/*
 * Defines a network payload holding a player UUID and three integers, identified by the
 * tobacconistmod:vapor_puff type. Its stream codec writes the UUID and then the three ints as
 * variable-length integers, and reads them back in the same order.
 */
package com.lorvivik.tobacconistmod.vapor;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record VaporPuffPayload(UUID player, int vegetable, int draw, int output) implements CustomPacketPayload {
    public static final Type<VaporPuffPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "vapor_puff"));
    /**
     * The codec hands writing to encode and reading to decode. Both must keep the same field
     * order, or every value after a mismatch lands in the wrong component.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, VaporPuffPayload> CODEC =
            StreamCodec.of((buffer, payload) -> encode(buffer, payload), buffer -> decode(buffer));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private static VaporPuffPayload decode(RegistryFriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so these reads happen in the order
        // vegetable, draw, output, matching encode.
        return new VaporPuffPayload(buffer.readUUID(), buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt());
    }

    private static void encode(RegistryFriendlyByteBuf buffer, VaporPuffPayload payload) {
        buffer.writeUUID(payload.player);
        // Small non-negative values take few bytes as varints, but any negative value takes the
        // full five bytes.
        buffer.writeVarInt(payload.vegetable);
        buffer.writeVarInt(payload.draw);
        buffer.writeVarInt(payload.output);
    }
}
