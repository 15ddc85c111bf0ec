// Stand-in for Create 6 com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity: a fan pushing or pulling air along its facing.
package com.simibubi.create.content.kinetics.fan;
import net.minecraft.core.*;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
public class EncasedFanBlockEntity extends BlockEntity {
    protected float speed;
    public EncasedFanBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public Direction getAirflowOriginSide() { return getBlockState().getValue(EncasedFanBlock.FACING); }
    // Positive speed pushes out of the face, negative speed pulls into it, zero moves no air.
    public Direction getAirFlowDirection() { return speed > 0 ? getAirflowOriginSide() : speed < 0 ? getAirflowOriginSide().getOpposite() : null; }
    // 3 to 20 blocks, growing with |speed| up to 256 rpm.
    public float getMaxDistance() { return speed == 0 ? 0F : Mth.clamp(Math.abs(speed) / 256F * 20F, 3F, 20F); }
}
