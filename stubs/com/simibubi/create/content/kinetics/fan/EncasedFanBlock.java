// Stand-in for Create 6 com.simibubi.create.content.kinetics.fan.EncasedFanBlock: a fan block facing any direction.
package com.simibubi.create.content.kinetics.fan;
import com.simibubi.create.AllBlocks;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
/**
 * A plain Block here; Create's fan is a directional kinetic block turned by rotational power.
 */
public class EncasedFanBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public EncasedFanBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return AllBlocks.FAN_ENTITY.create(pos, state); }
}
