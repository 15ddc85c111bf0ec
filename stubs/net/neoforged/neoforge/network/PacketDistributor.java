// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.PacketDistributor: sends payloads through the host.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Host;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Host.current().sendToServer(payload);
        for (CustomPacketPayload each : payloads) Host.current().sendToServer(each);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toClients(List.of(player), payload, payloads);
    }

    /**
     * Reaches all players in the entity's server level, not just those tracking the entity plus
     * the entity itself as in NeoForge; a client level reaches none.
     */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toClients(entity.level() instanceof ServerLevel level ? new ArrayList<>(level.players()) : List.of(), payload, payloads);
    }

    private static void toClients(List<ServerPlayer> targets, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Host.current().sendToClients(targets, payload);
        for (CustomPacketPayload each : payloads) Host.current().sendToClients(targets, each);
    }
}
