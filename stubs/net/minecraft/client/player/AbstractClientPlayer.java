// Stand-in for Minecraft 1.21.1 net.minecraft.client.player.AbstractClientPlayer: a player on the client.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid, name, inventory);
    }
}
