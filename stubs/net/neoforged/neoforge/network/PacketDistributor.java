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
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Host host = Host.current();
        if (host == null) return;
        for (CustomPacketPayload each : all(payload, payloads)) host.sendToServer(each);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toClients(List.of(player), payload, payloads);
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toClients(level.players(), payload, payloads);
    }

    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius,
            CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<ServerPlayer> targets = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            if (player != excluded && player.distanceToSqr(x, y, z) < radius * radius) targets.add(player);
        }
        toClients(targets, payload, payloads);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Host host = Host.current();
        if (host != null) toClients(host.server.getPlayerList().getPlayers(), payload, payloads);
    }

    // Every player in the same level tracks every entity there; the entity itself is not a tracker.
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toClients(trackers(entity, false), payload, payloads);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        toClients(trackers(entity, true), payload, payloads);
    }

    private static List<ServerPlayer> trackers(Entity entity, boolean self) {
        List<ServerPlayer> targets = new ArrayList<>();
        if (entity.level() instanceof ServerLevel level) {
            for (ServerPlayer player : level.players()) {
                if (player != entity || self) targets.add(player);
            }
        }
        return targets;
    }

    private static void toClients(List<ServerPlayer> targets, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Host host = Host.current();
        if (host == null) return;
        for (CustomPacketPayload each : all(payload, payloads)) host.sendToClients(targets, each);
    }

    private static List<CustomPacketPayload> all(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<CustomPacketPayload> list = new ArrayList<>();
        list.add(payload);
        list.addAll(List.of(payloads));
        return list;
    }
}
