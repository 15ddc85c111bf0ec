// Stand-in for Minecraft 1.21.1 net.minecraft.client.multiplayer.MultiPlayerGameMode: sends menu clicks to the server's menu.
package net.minecraft.client.multiplayer;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }
    // Runs on the server player's open menu when its id matches, as the server handles the packet.
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer server = minecraft.player.mirror();
        if (server.containerMenu.containerId == containerId && server.containerMenu.clickMenuButton(server, buttonId)) server.containerMenu.broadcastChanges();
    }
    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        ServerPlayer server = minecraft.player.mirror();
        if (server.containerMenu.containerId != containerId) return;
        server.containerMenu.clicked(slotId, mouseButton, clickType, server);
        server.containerMenu.broadcastChanges();
    }
}
