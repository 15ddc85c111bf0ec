package com.lorvivik.tobacconistmod.block.custom;

import com.lorvivik.tobacconistmod.block.entity.ProductionMonitorBlockEntity;
import com.lorvivik.tobacconistmod.compat.create.CreateCompat;
import com.mojang.serialization.MapCodec;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A monitor that keeps one filter item; Create's filters can be put in by right-click. */
public class ProductionMonitorBlock extends BaseEntityBlock {
    public static final MapCodec<ProductionMonitorBlock> CODEC = simpleCodec(ProductionMonitorBlock::new);
    /** Create's list and attribute filters, matched by id so no Create class is loaded. */
    private static final Set<ResourceLocation> EXTERNAL_FILTERS = Set.of(
            ResourceLocation.fromNamespaceAndPath("create", "filter"),
            ResourceLocation.fromNamespaceAndPath("create", "attribute_filter"));

    public ProductionMonitorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<ProductionMonitorBlock> codec() { return CODEC; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ProductionMonitorBlockEntity(pos, state); }

    /**
     * True when held is an external filter (only while Create is loaded). On the server a one-item
     * copy becomes the filter, the previous filter goes back to the player holding it (or drops),
     * and the held one is spent unless that player is in creative.
     */
    public boolean trySetExternalFilter(BlockState state, Level level, BlockPos pos, ItemStack held, InteractionHand hand, BlockHitResult hit) {
        if (held.isEmpty() || !CreateCompat.loaded() || !EXTERNAL_FILTERS.contains(BuiltInRegistries.ITEM.getKey(held.getItem()))) return false;
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof ProductionMonitorBlockEntity monitor)) return true;
        // The holder is the player whose hand holds this very stack.
        Player holder = null;
        for (Player player : level.players()) if (player.getItemInHand(hand) == held) holder = player;
        ItemStack previous = monitor.setFilter(held.copyWithCount(1));
        if (holder == null || !holder.getAbilities().instabuild) held.shrink(1);
        if (!previous.isEmpty() && (holder == null || !holder.addItem(previous))) {
            Block.popResourceFromFace(level, pos, hit.getDirection(), previous);
        }
        return true;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // The filter drops only when another block replaces this one; super then removes the entity.
        if (!state.is(next.getBlock()) && level.getBlockEntity(pos) instanceof ProductionMonitorBlockEntity monitor) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), monitor.getFilter());
        }
        super.onRemove(state, level, pos, next, moving);
    }
}
