package com.lorvivik.tobacconistmod.vapor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The extraction station (blending false) and the liquid blending bench (blending true). Both hold
 * a LiquidStationEntity and face the player who placed them.
 */
public final class LiquidStationBlock extends Block implements EntityBlock {
    private final boolean blending;

    public LiquidStationBlock(BlockBehaviour.Properties properties, boolean blending) {
        super(properties);
        this.blending = blending;
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the placer, e.g. a player looking north places a bench facing south.
        return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING,
                context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only the bench has a modelled shape; the station is a full block.
        return blending ? VaporBenchShape.forFacing(state.getValue(BlockStateProperties.HORIZONTAL_FACING)) : Shapes.block();
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LiquidStationEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Work runs on the server only; clients see tanks through block updates and the menu data.
        return level.isClientSide || type != VaporContent.STATION.get() ? null
                : (tickLevel, pos, tickState, entity) -> LiquidStationEntity.tick(tickLevel, pos, tickState, (LiquidStationEntity) entity);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client menu reads the position first and then the mode, in this order.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof LiquidStationEntity station) {
            serverPlayer.openMenu(station, buffer -> {
                buffer.writeBlockPos(pos);
                buffer.writeBoolean(blending);
            });
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Contents drop only when another block replaces this one; super then removes the entity.
        if (!state.is(next.getBlock()) && level.getBlockEntity(pos) instanceof LiquidStationEntity station) {
            station.dropContents();
        }
        super.onRemove(state, level, pos, next, moving);
    }
}
