// Stand-in for Minecraft 1.21.1 net.minecraft.core.BlockPos: an immutable block position.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public long asLong() { return ((long) getX() & 0x3FFFFFF) << 38 | ((long) getZ() & 0x3FFFFFF) << 12 | (getY() & 0xFFF); }
    public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
    public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
    public Vec3 getCenter() { return new Vec3(getX() + 0.5, getY() + 0.5, getZ() + 0.5); }
    /**
     * Unlike vanilla BlockPos, which returns this for a zero offset, this always builds a new
     * position, so relative with n of 0 does too.
     */
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos above() { return above(1); }
    public BlockPos above(int n) { return relative(Direction.UP, n); }
    public BlockPos below() { return below(1); }
    public BlockPos below(int n) { return relative(Direction.DOWN, n); }
    public BlockPos north() { return north(1); }
    public BlockPos north(int n) { return relative(Direction.NORTH, n); }
    public BlockPos south() { return south(1); }
    public BlockPos south(int n) { return relative(Direction.SOUTH, n); }
    public BlockPos west() { return west(1); }
    public BlockPos west(int n) { return relative(Direction.WEST, n); }
    public BlockPos east() { return east(1); }
    public BlockPos east(int n) { return relative(Direction.EAST, n); }
    public BlockPos relative(Direction direction) { return relative(direction, 1); }
    public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public BlockPos immutable() { return this; }
}
