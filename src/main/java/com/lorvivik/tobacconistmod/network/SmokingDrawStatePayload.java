/*
 * Defines a custom network payload that pairs an entity id with a tick count under the id
 * tobacconistmod:smoking_draw_state.
 */
package com.lorvivik.tobacconistmod.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SmokingDrawStatePayload(int entityId, int ticks) implements CustomPacketPayload {
    public static final Type<SmokingDrawStatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("tobacconistmod", "smoking_draw_state"));

    /**
     * composite encodes entityId and then ticks as var-ints, and decodes them in the same order
     * into the record constructor; a var-int holds a value from 0 to 127 in one byte.
     */
    public static final StreamCodec<ByteBuf, SmokingDrawStatePayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, SmokingDrawStatePayload::entityId,
                    ByteBufCodecs.VAR_INT, SmokingDrawStatePayload::ticks,
                    SmokingDrawStatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
