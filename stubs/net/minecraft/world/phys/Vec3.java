// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.Vec3: an immutable double vector.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atCenterOf(Vec3i v) { return new Vec3(v.getX() + 0.5, v.getY() + 0.5, v.getZ() + 0.5); }

    @Override public boolean equals(Object o) { return o instanceof Vec3 v && Double.compare(x, v.x) == 0 && Double.compare(y, v.y) == 0 && Double.compare(z, v.z) == 0; }
    @Override public int hashCode() { return java.util.Objects.hash(x, y, z); }

    public double x() { return x; }

    public double y() { return y; }

    public double z() { return z; }

    public Vec3 normalize() {
        double d = length();
        return d < 1.0E-4 ? ZERO : scale(1 / d);
    }

    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }

    public Vec3 cross(Vec3 v) { return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x); }

    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }

    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }

    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }

    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }

    public double length() { return Math.sqrt(lengthSqr()); }

    public double lengthSqr() { return dot(this); }

    public Vec3 lerp(Vec3 to, double delta) { return add(to.subtract(this).scale(delta)); }

    /**
     * Uses exact Math.cos and Math.sin in both rotations, where the game uses its Mth lookup
     * tables, so results can differ slightly.
     */
    public Vec3 xRot(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(x, y * c + z * s, z * c - y * s);
    }

    public Vec3 yRot(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(x * c + z * s, y, z * c - x * s);
    }
}
