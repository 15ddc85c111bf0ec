// Stand-in for Minecraft 1.21.1 net.minecraft.core.Vec3i: an immutable integer vector.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    protected Vec3i setX(int x) {
        this.x = x;
        return this;
    }

    protected Vec3i setY(int y) {
        this.y = y;
        return this;
    }

    protected Vec3i setZ(int z) {
        this.z = z;
        return this;
    }

    public Vec3i offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz);
    }

    public Vec3i offset(Vec3i other) {
        return offset(other.getX(), other.getY(), other.getZ());
    }

    public Vec3i multiply(int scale) {
        return new Vec3i(x * scale, y * scale, z * scale);
    }

    public Vec3i relative(Direction direction, int distance) {
        return distance == 0 ? this : new Vec3i(x + direction.getStepX() * distance, y + direction.getStepY() * distance,
                z + direction.getStepZ() * distance);
    }

    public Vec3i above() {
        return relative(Direction.UP, 1);
    }

    public Vec3i below() {
        return relative(Direction.DOWN, 1);
    }

    public double distSqr(Vec3i other) {
        double dx = x - other.getX();
        double dy = y - other.getY();
        double dz = z - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public double distToCenterSqr(double px, double py, double pz) {
        double dx = x + 0.5 - px;
        double dy = y + 0.5 - py;
        double dz = z + 0.5 - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distToCenterSqr(Position position) {
        return distToCenterSqr(position.x(), position.y(), position.z());
    }

    public boolean closerThan(Vec3i other, double distance) {
        return distSqr(other) < distance * distance;
    }

    public int distManhattan(Vec3i other) {
        return Math.abs(other.getX() - x) + Math.abs(other.getY() - y) + Math.abs(other.getZ() - z);
    }

    public int get(Direction.Axis axis) {
        return axis.choose(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Vec3i other && x == other.getX() && y == other.getY() && z == other.getZ();
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(Vec3i other) {
        if (y != other.getY()) return y - other.getY();
        return z == other.getZ() ? x - other.getX() : z - other.getZ();
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
