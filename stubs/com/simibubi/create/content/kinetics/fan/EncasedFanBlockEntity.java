// Stand-in for Create 6 com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity: a fan pushing or pulling air along its facing.
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class EncasedFanBlockEntity extends KineticBlockEntity {
    private float range = -1F;

    public EncasedFanBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // The face the air leaves from (pushing) or enters through (pulling): the block's FACING.
    public Direction getAirflowOriginSide() {
        return getBlockState().getValue(EncasedFanBlock.FACING);
    }

    // Positive speed pushes out of the face, negative speed pulls into it, zero moves no air.
    public Direction getAirFlowDirection() {
        Direction facing = getAirflowOriginSide();
        return speed > 0 ? facing : speed < 0 ? facing.getOpposite() : null;
    }

    // Blocks the air current reaches: set explicitly, else 3 to 20 growing with |speed| up to 256 rpm.
    public float getMaxDistance() {
        if (speed == 0) return 0F;
        return range >= 0 ? range : Mth.clamp(Math.abs(speed) / 256F * 20F, 3F, 20F);
    }

    public void setMaxDistance(float range) {
        this.range = range;
    }
}
