// Stand-in for NeoForge 21.1 net.neoforged.neoforge.capabilities.BlockCapability: a capability looked up at a position.
package net.neoforged.neoforge.capabilities;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> entityProviders = new IdentityHashMap<>();

    /**
     * Name and class are ignored and each call makes a new capability, while NeoForge keeps one
     * capability per name.
     */
    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) { return new BlockCapability<>(); }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        if (blockEntity == null) blockEntity = level.getBlockEntity(pos);
        // Without a block entity this gives null, while NeoForge also asks block providers.
        if (blockEntity == null) return null;
        for (ICapabilityProvider<BlockEntity, C, T> provider : entityProviders.getOrDefault(blockEntity.getType(), List.of())) {
            T value = provider.getCapability(blockEntity, context);
            if (value != null) return value;
        }
        return null;
    }
}
