package com.lorvivik.tobacconistmod.block;

import com.lorvivik.tobacconistmod.util.TobaccoGrowthHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * A tobacco crop on farmland that grows by random ticks and becomes two blocks tall at full age:
 * the planted block is the LOWER half and an UPPER half appears above it. The last age step waits
 * until the block above is air. Breaking either half removes both.
 */
public abstract class AbstractTallTobaccoCropBlock extends CropBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    protected AbstractTallTobaccoCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HALF, DoubleBlockHalf.LOWER));
    }

    protected abstract TobaccoGrowthHelper.Variety getVariety();

    protected abstract Item getLeafItem();

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE, HALF);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return state.getValue(HALF) == DoubleBlockHalf.LOWER && !isMaxAge(state);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (isRandomlyTicking(state) && random.nextInt(getVariety().growthChance()) == 0) grow(level, pos, state, getAge(state) + 1);
    }

    /** Bone meal grows through the same two-block step. */
    @Override
    public void growCrops(Level level, BlockPos pos, BlockState state) {
        grow(level, pos, state, getAge(state) + getBonemealAgeIncrease(level));
    }

    private void grow(Level level, BlockPos pos, BlockState state, int age) {
        // Full age needs room for the top half; without it the crop stays one step short.
        if (age >= getMaxAge() && !level.getBlockState(pos.above()).isAir()) age = getMaxAge() - 1;
        if (age <= getAge(state)) return;
        level.setBlock(pos, state.setValue(AGE, Math.min(age, getMaxAge())), Block.UPDATE_CLIENTS);
        if (age >= getMaxAge()) {
            level.setBlock(pos.above(), state.setValue(AGE, getMaxAge()).setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        if (state.getValue(HALF) == DoubleBlockHalf.UPPER) {
            BlockState below = level.getBlockState(pos.below());
            return below.is(this) && below.getValue(HALF) == DoubleBlockHalf.LOWER;
        }
        return mayPlaceOn(level.getBlockState(pos.below()), level, pos.below());
    }

    /** A grown crop (either half) drops its leaves and a seed; an unripe one only its seed. */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ItemStack seed = new ItemStack(getBaseSeedId());
        if (!isMaxAge(state)) return state.getValue(HALF) == DoubleBlockHalf.LOWER ? List.of(seed) : List.of();
        return List.of(new ItemStack(getLeafItem(), getVariety().leaves()), seed);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // The other half goes without drops, so a grown crop drops once.
        if (!next.is(this)) {
            BlockPos other = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
            if (level.getBlockState(other).is(this)) level.setBlock(other, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        super.onRemove(state, level, pos, next, moving);
    }
}
