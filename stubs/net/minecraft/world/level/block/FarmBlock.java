// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.FarmBlock: farmland that moistens near water.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.Fluids;

public class FarmBlock extends Block {
    public static final IntegerProperty MOISTURE = BlockStateProperties.MOISTURE;

    public FarmBlock(Properties properties) { super(properties); }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(MOISTURE); }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int moisture = state.getValue(MOISTURE);
        boolean wet = false;
        for (int i = 0; i < 162; i++) wet |= level.getFluidState(pos.offset(i % 9 - 4, i / 81, i / 9 % 9 - 4)).getType().isSame(Fluids.WATER);
        // Rain is not counted here; the game also keeps farmland moist while it rains on it.
        if (wet) level.setBlock(pos, state.setValue(MOISTURE, 7), UPDATE_CLIENTS);
        else if (moisture > 0) level.setBlock(pos, state.setValue(MOISTURE, moisture - 1), UPDATE_CLIENTS);
        else if (!(level.getBlockState(pos.above()).getBlock() instanceof CropBlock)) level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
    }
}
