// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.LevelHeightAccessor: the build height of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    default int getHeight() {
        return 384;
    }

    default int getMinBuildHeight() {
        return -64;
    }

    default int getMaxBuildHeight() {
        return getMinBuildHeight() + getHeight();
    }

    default boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }
}
