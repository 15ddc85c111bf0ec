// Stand-in for Minecraft 1.21.1 net.minecraft.core.Direction: the six block faces.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public static Direction fromYRot(double angle) { return List.of(SOUTH, WEST, NORTH, EAST).get(Mth.floor(angle / 90.0 + 0.5) & 3); }

    public static Direction getNearest(double x, double y, double z) {
        // A zero vector gives DOWN here, unlike Minecraft, which starts its search from NORTH and
        // returns NORTH.
        Direction best = DOWN;
        for (Direction d : values()) if (x * d.x + y * d.y + z * d.z > x * best.x + y * best.y + z * best.z) best = d;
        return best;
    }

    @Override
    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }

    @Override
    public String toString() { return getSerializedName(); }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) { this.faces = List.of(faces); }

        @Override
        public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
