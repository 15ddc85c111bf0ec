// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.handling.DirectionalPayloadHandler: one handler per side.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public record DirectionalPayloadHandler<T extends CustomPacketPayload>(IPayloadHandler<T> clientSide, IPayloadHandler<T> serverSide)
        implements IPayloadHandler<T> {
    @Override
    public void handle(T payload, IPayloadContext context) {
        (context.player() instanceof ServerPlayer ? serverSide : clientSide).handle(payload, context);
    }
}
