// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.ClipContext: a ray and what it may hit.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public class ClipContext {
    private final Vec3 from, to;
    private final Fluid fluid;

    /**
     * The block mode and the entity are ignored, unlike Minecraft, where they choose the shape and
     * its collision context.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    public Vec3 getTo() { return to; }

    public Vec3 getFrom() { return from; }

    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) { return state.getShape(level, pos); }

    public VoxelShape getFluidShape(FluidState state, BlockGetter level, BlockPos pos) {
        return fluid == Fluid.ANY && !state.isEmpty() || fluid == Fluid.SOURCE_ONLY && state.isSource() ? state.getShape(level, pos) : Shapes.empty();
    }

    public enum Block { OUTLINE }

    public enum Fluid { NONE, SOURCE_ONLY, ANY }
}
