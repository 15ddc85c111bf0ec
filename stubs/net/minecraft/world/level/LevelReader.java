// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.LevelReader: read access to a whole level (always loaded).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;

public interface LevelReader extends BlockAndTintGetter {
    RegistryAccess registryAccess();

    boolean isClientSide();

    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    default boolean isLoaded(BlockPos pos) {
        return true;
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default int getMaxLocalRawBrightness(BlockPos pos) {
        return 15;
    }
}
