// Stand-in for Minecraft 1.21.1 net.minecraft.core.Vec3i: an immutable integer vector.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    @Override
    public boolean equals(Object o) { return o instanceof Vec3i other && x == other.x && y == other.y && z == other.z; }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public int compareTo(Vec3i other) { return y != other.y ? y - other.y : z != other.z ? z - other.z : x - other.x; }

    @Override
    public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
