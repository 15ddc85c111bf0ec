// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.BlockGetter: read access to blocks, with ray clipping.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    @SuppressWarnings("unchecked")
    default <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity be = getBlockEntity(pos);
        return be != null && be.getType() == type ? Optional.of((T) be) : Optional.empty();
    }

    default int getLightEmission(BlockPos pos) {
        return getBlockState(pos).getLightEmission();
    }

    // Walks the cells the segment crosses, in order, and returns the first block or fluid shape it enters.
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        Vec3 d = to.subtract(from);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int stepX = (int) Math.signum(d.x), stepY = (int) Math.signum(d.y), stepZ = (int) Math.signum(d.z);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.x);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.y);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(d.z);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? x + 1 - from.x : from.x - x) * tDeltaX;
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? y + 1 - from.y : from.y - y) * tDeltaY;
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? z + 1 - from.z : from.z - z) * tDeltaZ;
        for (int i = 0; i < 4096; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = getBlockState(pos);
            BlockHitResult blockHit = context.getBlockShape(state, this, pos).clip(from, to, pos);
            BlockHitResult fluidHit = context.getFluidShape(getFluidState(pos), this, pos).clip(from, to, pos);
            BlockHitResult hit = blockHit == null ? fluidHit : fluidHit == null ? blockHit
                    : from.distanceToSqr(blockHit.getLocation()) <= from.distanceToSqr(fluidHit.getLocation()) ? blockHit : fluidHit;
            if (hit != null) return hit;
            if (tMaxX > 1 && tMaxY > 1 && tMaxZ > 1) break;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to.x, to.y, to.z));
    }
}
