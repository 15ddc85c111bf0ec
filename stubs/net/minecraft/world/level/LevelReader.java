// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.LevelReader: read access to a whole level (always loaded).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockAndTintGetter {
    default boolean hasChunkAt(BlockPos pos) { return true; }
}
