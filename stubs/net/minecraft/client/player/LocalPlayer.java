// Stand-in for Minecraft 1.21.1 net.minecraft.client.player.LocalPlayer: the client's player, mirroring a server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer mirror;

    // Shares the mirror's inventory; position, look and use-item state are read from the mirror.
    public LocalPlayer(ClientLevel level, ServerPlayer mirror) {
        super(level, mirror.getUUID(), mirror.getScoreboardName(), mirror.getInventory());
        this.mirror = mirror;
        syncFromMirror();
    }

    public ServerPlayer mirror() {
        return mirror;
    }

    public void syncFromMirror() {
        setPos(mirror.getX(), mirror.getY(), mirror.getZ());
        setYRot(mirror.getYRot());
        setXRot(mirror.getXRot());
        setShiftKeyDown(mirror.isShiftKeyDown());
        tickCount = mirror.tickCount;
    }

    @Override
    public int getId() {
        return mirror.getId();
    }

    @Override
    public double getX() {
        return mirror.getX();
    }

    @Override
    public double getY() {
        return mirror.getY();
    }

    @Override
    public double getZ() {
        return mirror.getZ();
    }

    @Override
    public Vec3 position() {
        return mirror.position();
    }

    @Override
    public Vec3 getEyePosition() {
        return mirror.getEyePosition();
    }

    @Override
    public Vec3 getLookAngle() {
        return mirror.getLookAngle();
    }

    @Override
    public boolean isAlive() {
        return mirror.isAlive();
    }

    @Override
    public boolean isSpectator() {
        return mirror.isSpectator();
    }

    @Override
    public HumanoidArm getMainArm() {
        return mirror.getMainArm();
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return mirror.getItemInHand(hand);
    }

    @Override
    public boolean isUsingItem() {
        return mirror.isUsingItem();
    }

    @Override
    public ItemStack getUseItem() {
        return mirror.getUseItem();
    }

    @Override
    public InteractionHand getUsedItemHand() {
        return mirror.getUsedItemHand();
    }

    @Override
    public int getUseItemRemainingTicks() {
        return mirror.getUseItemRemainingTicks();
    }

    @Override
    public int getTicksUsingItem() {
        return mirror.getTicksUsingItem();
    }

    @Override
    public void closeContainer() {
        mirror.closeContainer();
        super.closeContainer();
    }
}
