// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.CropBlock: a crop aging 0..7 by random ticks on farmland.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.*;

public class CropBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(Properties properties) { super(properties); }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return box(0, 0, 0, 16, 2 + 2 * getAge(state), 16); }

    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.getBlock() instanceof FarmBlock; }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state.canSurvive(level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return mayPlaceOn(level.getBlockState(pos.below()), level, pos.below()); }

    public int getMaxAge() { return 7; }

    public int getAge(BlockState state) { return state.getValue(AGE); }

    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(AGE, age); }

    public final boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }

    protected boolean isRandomlyTicking(BlockState state) { return !isMaxAge(state); }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState below = level.getBlockState(pos.below());
        // Growth speed here depends only on the block below; the game also needs a light level of
        // at least 9 and counts nearby farmland and crops.
        float speed = !(below.getBlock() instanceof FarmBlock) ? 1 : below.getValue(FarmBlock.MOISTURE) > 0 ? 4 : 2;
        if (!isMaxAge(state) && random.nextInt((int) (25 / speed) + 1) == 0) level.setBlock(pos, getStateForAge(getAge(state) + 1), UPDATE_CLIENTS);
    }

    public void growCrops(Level level, BlockPos pos, BlockState state) {
        level.setBlock(pos, getStateForAge(Math.min(getMaxAge(), getAge(state) + getBonemealAgeIncrease(level))), UPDATE_CLIENTS);
    }

    protected int getBonemealAgeIncrease(Level level) { return 2 + level.random.nextInt(4); }

    protected ItemLike getBaseSeedId() { return Items.WHEAT_SEEDS; }

    /**
     * Always exactly one seed, whatever the age, unlike the game's loot table, which also yields
     * the crop at full age.
     */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) { return List.of(new ItemStack(getBaseSeedId())); }
}
