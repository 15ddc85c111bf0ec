// Stand-in for Minecraft 1.21.1 net.minecraft.network.Connection: a network connection (records what is sent).
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class Connection {
    public final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
    }
}
