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
    private boolean shiftKeyDown, removed;
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource random = RandomSource.create();
    public int tickCount;

    protected Entity(Level level) { this.level = level; }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public MinecraftServer getServer() { return level instanceof ServerLevel server ? server.getServer() : null; }
    /**
     * Gives the Java class name; Minecraft gives the custom name or the entity type's name.
     */
    public Component getName() { return Component.literal(getClass().getSimpleName()); }
    public Component getDisplayName() { return getName(); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(getX(), getY(), getZ()); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    /**
     * Fixed at zero, where Minecraft reads it from the entity's size and pose.
     */
    public float getEyeHeight() { return 0F; }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = Math.clamp(xRot, -90F, 90F); }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.getX(), other.getY(), other.getZ()); }
    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }
    public double distanceToSqr(double px, double py, double pz) { return (getX() - px) * (getX() - px) + (getY() - py) * (getY() - py) + (getZ() - pz) * (getZ() - pz); }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * Ignores the reason, which Minecraft stores on the entity.
     */
    public void remove(RemovalReason reason) { removed = true; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public boolean isSpectator() { return false; }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * Only counts ticks; in Minecraft the level raises tickCount and Entity.tick runs movement,
     * fire and the like.
     */
    public void tick() { tickCount++; }

    public enum RemovalReason { KILLED, DISCARDED }
}
