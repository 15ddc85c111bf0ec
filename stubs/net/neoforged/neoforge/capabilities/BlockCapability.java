// Stand-in for NeoForge 21.1 net.neoforged.neoforge.capabilities.BlockCapability: a capability looked up at a position.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> extends BaseCapability<T, C> {
    final Map<Block, List<IBlockCapabilityProvider<T, C>>> blockProviders = new IdentityHashMap<>();
    final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> entityProviders = new IdentityHashMap<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        super(name, typeClass, contextClass);
    }

    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new BlockCapability<>(name, typeClass, contextClass);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public static <T> BlockCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Void.class);
    }

    void registerBlock(Block block, IBlockCapabilityProvider<T, C> provider) {
        blockProviders.computeIfAbsent(block, k -> new ArrayList<>()).add(provider);
    }

    void registerEntity(BlockEntityType<?> type, ICapabilityProvider<BlockEntity, C, T> provider) {
        entityProviders.computeIfAbsent(type, k -> new ArrayList<>()).add(provider);
    }

    // Block providers are asked first, then the providers of the block entity's type; the first non-null wins.
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        if (state == null) state = level.getBlockState(pos);
        if (blockEntity == null) blockEntity = level.getBlockEntity(pos);
        for (IBlockCapabilityProvider<T, C> provider : blockProviders.getOrDefault(state.getBlock(), List.of())) {
            T value = provider.getCapability(level, pos, state, blockEntity, context);
            if (value != null) return value;
        }
        if (blockEntity != null) {
            for (ICapabilityProvider<BlockEntity, C, T> provider : entityProviders.getOrDefault(blockEntity.getType(), List.of())) {
                T value = provider.getCapability(blockEntity, context);
                if (value != null) return value;
            }
        }
        return null;
    }
}
