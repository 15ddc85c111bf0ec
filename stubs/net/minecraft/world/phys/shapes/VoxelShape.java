// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.shapes.VoxelShape: a plain list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public List<AABB> toAabbs() { return boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    /**
     * Returns this unchanged, while the game's optimize builds a simplified shape.
     */
    public VoxelShape optimize() { return this; }

    /**
     * Unlike the game, a ray of near-zero length is not rejected. If from lies inside a box, it
     * hits at from, marked inside.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double[] o = {from.x - pos.getX(), from.y - pos.getY(), from.z - pos.getZ()}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double best = 2;
        Direction face = null;
        for (AABB b : boxes) {
            double[] box = {b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ};
            double tMin = 0, tMax = 1;
            Direction entered = null;
            for (int i = 0; i < 3 && tMin <= tMax; i++) {
                if (d[i] == 0) {
                    if (o[i] < box[i] || o[i] > box[i + 3]) tMax = -1;
                    continue;
                }
                double t1 = (box[i] - o[i]) / d[i], t2 = (box[i + 3] - o[i]) / d[i];
                if (Math.min(t1, t2) > tMin) {
                    tMin = Math.min(t1, t2);
                    double[] n = new double[3];
                    n[i] = -d[i];
                    entered = Direction.getNearest(n[0], n[1], n[2]);
                }
                tMax = Math.min(tMax, Math.max(t1, t2));
            }
            if (tMin <= tMax && tMin < best) {
                best = tMin;
                face = entered;
            }
        }
        if (best > 1) return null;
        return new BlockHitResult(from.lerp(to, best), face == null ? Direction.getNearest(-d[0], -d[1], -d[2]) : face, pos, face == null);
    }
}
