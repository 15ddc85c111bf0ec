package com.lorvivik.tobacconistmod.network;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client only. The mouth-draw key (default V, GLFW code 86): the client setup registers KEY and
 * calls poll() every client tick, which tells the server of each press and release.
 */
public final class MouthDrawKey {
    public static final KeyMapping KEY = new KeyMapping("key.tobacconistmod.mouth_draw", 86, "key.categories.tobacconistmod");
    private static boolean down;

    private MouthDrawKey() {}

    public static void poll() {
        boolean now = KEY.isDown() && Minecraft.getInstance().player != null;
        if (now == down) return;
        down = now;
        PacketDistributor.sendToServer(new MouthDrawPayload(now));
    }
}
