// Stand-in for NeoForge 21.1 net.neoforged.neoforge.event.server.ServerStoppedEvent: the server has stopped.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
