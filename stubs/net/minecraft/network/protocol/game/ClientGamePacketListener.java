// Stand-in for Minecraft 1.21.1 net.minecraft.network.protocol.game.ClientGamePacketListener: the client's game packet receiver.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
