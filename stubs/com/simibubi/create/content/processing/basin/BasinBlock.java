// Stand-in for Create 6 com.simibubi.create.content.processing.basin.BasinBlock: the block holding a basin.
package com.simibubi.create.content.processing.basin;
import com.simibubi.create.AllBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
/**
 * No use or wrench handling here, unlike Create's basin block.
 */
public class BasinBlock extends Block implements EntityBlock {
    public BasinBlock(Properties properties) { super(properties); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return AllBlocks.BASIN_ENTITY.create(pos, state); }
}
