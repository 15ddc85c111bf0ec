/*
 * Builds the bench's block shape for each horizontal facing from one list of boxes in 1/16-block
 * units. The boxes are given facing south and rotated in quarter turns for the other facings, and
 * the unions are built once when the class loads.
 */
package com.lorvivik.tobacconistmod.vapor;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

final class VaporBenchShape {
    /**
     * Each row is minX, minY, minZ, maxX, maxY, maxZ in pixels, for the south facing.
     */
    private static final double[][] BOXES = {
            {0, 0, 0, 16, 11, 16}, {2.5, 10, 2.5, 5, 14, 5}, {3.25, 13, 3.25, 4.25, 15, 4.25},
            {11, 10, 2.5, 13.5, 14, 5}, {11.75, 13, 3.25, 12.75, 15, 4.25},
            {6.5, 9.75, 1.42, 9.5, 12.75, 4.58}, {6.42, 11.5, 1.5, 9.58, 14.5, 4.5}, {7, 13, 2, 9, 16, 4},
            {7.5, 14.75, 3.25, 8.5, 15.75, 10.25}, {7, 13.25, 8.75, 9, 15.25, 10.75},
            {6.25, 10, 8.25, 9.75, 13.2, 11.75}, {6.92, 13, 9, 9.08, 14, 11}
    };
    private static final Map<Direction, VoxelShape> SHAPES = buildShapes();

    private VaporBenchShape() {}

    static VoxelShape forFacing(Direction facing) {
        // Vertical facings have no entry and fall back to the north shape.
        return SHAPES.getOrDefault(facing, SHAPES.get(Direction.NORTH));
    }

    private static Map<Direction, VoxelShape> buildShapes() {
        Map<Direction, VoxelShape> result = new EnumMap<>(Direction.class);
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            int turns = switch (facing) {
                case SOUTH -> 0; case WEST -> 1; case NORTH -> 2; case EAST -> 3; default -> 0;
            };
            VoxelShape shape = Shapes.empty();
            for (double[] source : BOXES) {
                double[] b = source.clone();
                // Rotate the box a quarter turn around the block's vertical axis per turn
                for (int i = 0; i < turns; i++) {
                    // Maps (x, z) to (16 - z, x), swapping which bound is taken so min stays below
                    // max. Example: x 2.5-5, z 2.5-5 becomes x 11-13.5, z 2.5-5.
                    double x1 = 16 - b[5], z1 = b[0], x2 = 16 - b[2], z2 = b[3];
                    b[0] = x1; b[2] = z1; b[3] = x2; b[5] = z2;
                }
                shape = Shapes.or(shape, Block.box(b[0], b[1], b[2], b[3], b[4], b[5]));
            }
            // Optimizing merges the unioned boxes into a simpler shape.
            result.put(facing, shape.optimize());
        }
        return result;
    }
}
