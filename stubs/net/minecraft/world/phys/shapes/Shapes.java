// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.shapes.Shapes: shape factories over box lists.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        return create(x1, y1, z1, x2, y2, z2);
    }

    public static VoxelShape create(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x2 - x1 < 1.0E-7 || y2 - y1 < 1.0E-7 || z2 - z1 < 1.0E-7) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape create(AABB box) {
        return create(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ);
    }

    public static VoxelShape or(VoxelShape a, VoxelShape b) {
        List<AABB> boxes = new ArrayList<>(a.toAabbs());
        boxes.addAll(b.toAabbs());
        return new VoxelShape(boxes);
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        VoxelShape out = first;
        for (VoxelShape shape : others) out = or(out, shape);
        return out;
    }

    // Only union and the empty/first results are kept; other operations keep the first shape's boxes.
    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        return switch (op) {
            case OR -> or(a, b);
            case FALSE -> EMPTY;
            case FIRST, ONLY_FIRST -> a;
            case SECOND, ONLY_SECOND -> b;
            default -> a.isEmpty() || b.isEmpty() ? EMPTY : a;
        };
    }
}
