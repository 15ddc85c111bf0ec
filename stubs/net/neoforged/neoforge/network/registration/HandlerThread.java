// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.registration.HandlerThread: where a handler runs.
package net.neoforged.neoforge.network.registration;

public enum HandlerThread {
    MAIN, NETWORK
}
