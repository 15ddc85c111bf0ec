// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.Entity: id, uuid, level, position, look and flags.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean shiftKeyDown;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    protected final RandomSource random = RandomSource.create();
    public int tickCount;

    protected Entity(Level level) {
        this.level = level;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }

    public MinecraftServer getServer() { return level instanceof ServerLevel server ? server.getServer() : null; }

    public Component getName() { return Component.literal(getClass().getSimpleName()); }
    public Component getDisplayName() { return getName(); }
    public void sendSystemMessage(Component message) {}

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(getX(), getY(), getZ()); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public float getEyeHeight() { return 0F; }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = Math.clamp(xRot, -90F, 90F); }

    // Yaw 0 looks south (+z), yaw 90 west (-x); pitch 90 looks straight down.
    public Vec3 getLookAngle() { return getViewVector(1F); }
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.getX(), other.getY(), other.getZ()); }
    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }
    public double distanceToSqr(double px, double py, double pz) {
        double dx = getX() - px, dy = getY() - py, dz = getZ() - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isAlive() { return removalReason == null; }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void remove(RemovalReason reason) { removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isCrouching() { return isShiftKeyDown(); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public boolean isSpectator() { return false; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void tick() { tickCount++; }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
