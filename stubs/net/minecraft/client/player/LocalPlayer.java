// Stand-in for Minecraft 1.21.1 net.minecraft.client.player.LocalPlayer: the client's player, mirroring a server player.
package net.minecraft.client.player;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private final ServerPlayer mirror;
    // Shares the mirror's inventory; position and look are copied each client tick, use-item state is read from the mirror.
    public LocalPlayer(ClientLevel level, ServerPlayer mirror) {
        super(level, mirror.getUUID(), mirror.getScoreboardName(), mirror.getInventory());
        this.mirror = mirror;
        syncFromMirror();
    }
    public ServerPlayer mirror() { return mirror; }
    public void syncFromMirror() {
        setPos(mirror.getX(), mirror.getY(), mirror.getZ());
        setYRot(mirror.getYRot());
        setXRot(mirror.getXRot());
        setShiftKeyDown(mirror.isShiftKeyDown());
        tickCount = mirror.tickCount;
    }
    @Override public int getId() { return mirror.getId(); }
    @Override public boolean isAlive() { return mirror.isAlive(); }
    @Override public boolean isSpectator() { return mirror.isSpectator(); }
    @Override public boolean isUsingItem() { return mirror.isUsingItem(); }
    @Override public ItemStack getUseItem() { return mirror.getUseItem(); }
    @Override public InteractionHand getUsedItemHand() { return mirror.getUsedItemHand(); }
    @Override public int getUseItemRemainingTicks() { return mirror.getUseItemRemainingTicks(); }
    @Override public int getTicksUsingItem() { return mirror.getTicksUsingItem(); }
    /**
     * Closes the server player's menu by a direct call, unlike Minecraft, which sends a close
     * packet to the server.
     */
    @Override public void closeContainer() {
        mirror.closeContainer();
        super.closeContainer();
    }
}
