/*
 * A hookah block with a LIT state, whose HookahEntity holds burn time, shisha and water dirt.
 * Right-clicks go through useItemOn, which tries a hose draw, then fuel, then loose tobacco,
 * passing anything else on. Only the server ticks the entity, and the entity switches LIT when its
 * burn time starts or runs out. onRemove drops the shisha when the block is replaced by another.
 */
package com.lorvivik.tobacconistmod.block.custom;

import com.lorvivik.tobacconistmod.block.ModBlocks;
import com.lorvivik.tobacconistmod.block.entity.HookahEntity;
import com.lorvivik.tobacconistmod.datagen.items.ModTags;
import com.lorvivik.tobacconistmod.datagen.items.custom.HookahHoseItem;
import com.lorvivik.tobacconistmod.util.HookahFuelHelper;
import com.lorvivik.tobacconistmod.util.SmokingDraws;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A one-block hookah. Fuel lights it, loose tobacco goes in as shisha and a hose draws from it.
 */
public class HookahBlock extends BaseEntityBlock {
    /**
     * simpleCodec rebuilds the block from its Properties alone. BaseEntityBlock requires this
     * through codec().
     */
    public static final MapCodec<HookahBlock> CODEC = simpleCodec(HookahBlock::new);
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public HookahBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts unlit. HookahEntity's syncLit is what switches LIT on and off.
        registerDefaultState(stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected MapCodec<HookahBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new HookahEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, so burn time only counts down on the server. createTickerHelper
        // yields null if the given type is not the hookah's entity type.
        return level.isClientSide ? null : createTickerHelper(type, ModBlocks.HOOKAH_ENTITY.get(), HookahEntity::tick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Without a hookah entity at pos, nothing here applies and vanilla handling continues.
        if (!(level.getBlockEntity(pos) instanceof HookahEntity hookah)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The hose is tested first, so holding it always means a draw attempt. SmokingDraws
        // decides the outcome, and a result that consumes no action passes on to default handling.
        if (stack.getItem() instanceof HookahHoseItem) {
            InteractionResult result = SmokingDraws.startHookah(level, pos, player, hand);
            return result.consumesAction() ? ItemInteractionResult.sidedSuccess(level.isClientSide)
                    : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Fuel is accepted even while lit, and its burn time adds to what is left. The client does
        // nothing but still returns success so the hand swings.
        if (HookahFuelHelper.isFuel(stack)) {
            if (!level.isClientSide) {
                hookah.addFuel(stack);
                // Creative players keep their item; others lose one.
                if (!player.getAbilities().instabuild) stack.shrink(1);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // The bowl holds one shisha, so loose tobacco is only accepted while it is empty;
        // otherwise it falls through to pass.
        if (stack.is(ModTags.Items.LOOSE_TOBACCO) && hookah.getShishaForSmoking().isEmpty()) {
            if (!level.isClientSide) {
                // copyWithCount(1) stores a single item, leaving the held stack's own count to the
                // shrink below.
                hookah.setShisha(stack.copyWithCount(1));
                if (!player.getAbilities().instabuild) stack.shrink(1);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // The shisha drops only when another block replaces this one; super then removes the entity.
        if (!state.is(next.getBlock()) && level.getBlockEntity(pos) instanceof HookahEntity hookah) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), hookah.getShishaForSmoking());
        }
        super.onRemove(state, level, pos, next, moving);
    }
}
