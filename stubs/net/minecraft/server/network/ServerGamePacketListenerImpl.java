// Stand-in for Minecraft 1.21.1 net.minecraft.server.network.ServerGamePacketListenerImpl: records packets sent to a player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /**
     * Only records the packet; nothing goes over a network.
     */
    public void send(Packet<?> packet) { sentPackets.add(packet); }
}
