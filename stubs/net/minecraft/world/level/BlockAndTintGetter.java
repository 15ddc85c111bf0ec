// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.BlockAndTintGetter: block access for tinting.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {}
