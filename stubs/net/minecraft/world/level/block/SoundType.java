// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.SoundType: a block's sound set (inert).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType(), METAL = new SoundType(), GLASS = new SoundType();
}
