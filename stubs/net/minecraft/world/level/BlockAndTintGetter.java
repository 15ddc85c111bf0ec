// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.BlockAndTintGetter: block access for tinting (full light).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    default int getRawBrightness(BlockPos pos, int skyDarken) {
        return Math.max(0, 15 - skyDarken);
    }
}
