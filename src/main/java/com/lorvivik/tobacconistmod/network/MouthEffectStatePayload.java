/*
 * Defines a custom network payload that carries one player's UUID and two integers, profile and
 * vegetable, under the id tobacconistmod:mouth_effect_state.
 */
package com.lorvivik.tobacconistmod.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record MouthEffectStatePayload(UUID player, int profile, int vegetable) implements CustomPacketPayload {
    public static final Type<MouthEffectStatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "mouth_effect_state"));
    /**
     * Writes the UUID and then both integers as var-ints, and reads them back in that same order;
     * changing one side alone would misread every field after it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MouthEffectStatePayload> CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeUUID(payload.player);
                buffer.writeVarInt(payload.profile);
                buffer.writeVarInt(payload.vegetable);
            },
            buffer -> new MouthEffectStatePayload(buffer.readUUID(), buffer.readVarInt(), buffer.readVarInt()));
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
