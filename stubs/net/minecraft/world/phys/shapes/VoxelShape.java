// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.shapes.VoxelShape: a plain list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB out = boxes.get(0);
        for (AABB box : boxes) out = out.minmax(box);
        return out;
    }

    public double min(net.minecraft.core.Direction.Axis axis) {
        if (boxes.isEmpty()) return Double.POSITIVE_INFINITY;
        AABB b = bounds();
        return switch (axis) { case X -> b.minX; case Y -> b.minY; case Z -> b.minZ; };
    }

    public double max(net.minecraft.core.Direction.Axis axis) {
        if (boxes.isEmpty()) return Double.NEGATIVE_INFINITY;
        AABB b = bounds();
        return switch (axis) { case X -> b.maxX; case Y -> b.maxY; case Z -> b.maxZ; };
    }

    public VoxelShape move(double dx, double dy, double dz) {
        return new VoxelShape(boxes.stream().map(b -> b.move(dx, dy, dz)).toList());
    }

    public VoxelShape optimize() {
        return this;
    }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        return AABB.clip(boxes, from, to, pos);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoxelShape s && s.boxes.equals(boxes);
    }

    @Override
    public int hashCode() {
        return boxes.hashCode();
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
