/*
 * A cauldron variant whose extracted fluid is held by an ExtractCauldronEntity, with LEVEL 1..3 as
 * the visible fill. It registers no cauldron interactions of its own. When it is replaced by a
 * different block, its entity drops any stored return containers before normal removal runs.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

public final class ExtractCauldronBlock extends AbstractCauldronBlock implements EntityBlock {
    public static final MapCodec<ExtractCauldronBlock> CODEC = simpleCodec(ExtractCauldronBlock::new);

    public ExtractCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties, CauldronInteraction.EMPTY);
        // Placed full at LEVEL 3; the entity's changed() later sets the level that matches its
        // amount.
        registerDefaultState(stateDefinition.any().setValue(LayeredCauldronBlock.LEVEL, 3));
    }

    @Override
    protected MapCodec<ExtractCauldronBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LayeredCauldronBlock.LEVEL);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ExtractCauldronEntity(pos, state);
    }

    @Override
    public boolean isFull(BlockState state) {
        return state.getValue(LayeredCauldronBlock.LEVEL) == 3;
    }

    @Override
    protected double getContentHeight(BlockState state) {
        // The fluid surface sits at 9/16 of a block for LEVEL 1, 12/16 for LEVEL 2 and 15/16 for
        // LEVEL 3.
        return (6.0 + state.getValue(LayeredCauldronBlock.LEVEL) * 3.0) / 16.0;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Comparators read the LEVEL directly, giving a signal of 1 to 3.
        return state.getValue(LayeredCauldronBlock.LEVEL);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block yields a vanilla cauldron item.
        return new ItemStack(Items.CAULDRON);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Every item click is reported as handled on both sides, so the held item's own use does
        // not run against this block.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Only a real change to another block drops the returns, not a LEVEL change.
        // super.onRemove runs afterwards, so the entity still exists for this lookup.
        if (!state.is(next.getBlock()) && level.getBlockEntity(pos) instanceof ExtractCauldronEntity cauldron) {
            cauldron.dropReturns();
        }
        super.onRemove(state, level, pos, next, moving);
    }
}
