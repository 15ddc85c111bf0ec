// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.BlockGetter: read access to blocks, with ray clipping.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    // Samples the segment in 1/64 block steps and returns the first block (else fluid) shape hit in a newly entered cell.
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), d = to.subtract(from);
        BlockPos last = null;
        for (int i = 0, n = (int) (d.length() * 64) + 1; i <= n; i++) {
            Vec3 at = from.lerp(to, (double) i / n);
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (pos.equals(last)) continue;
            last = pos;
            BlockHitResult hit = context.getBlockShape(getBlockState(pos), this, pos).clip(from, to, pos);
            if (hit == null) hit = context.getFluidShape(getFluidState(pos), this, pos).clip(from, to, pos);
            if (hit != null) return hit;
        }
        return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to.x, to.y, to.z));
    }
}
