// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.registration.PayloadRegistrar: registers payload types.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record PayloadRegistrar(String version) {
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // The registrar's version is not passed on, while NeoForge records it with each payload
        // registration for negotiation.
        NetworkRegistry.add(new NetworkRegistry.Entry(type, codec, handler, true, false));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.add(new NetworkRegistry.Entry(type, codec, handler, false, true));
        return this;
    }
}
