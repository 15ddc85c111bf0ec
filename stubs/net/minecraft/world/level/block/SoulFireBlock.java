// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.SoulFireBlock: soul fire.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SoulFireBlock extends BaseFireBlock {
    public static final MapCodec<SoulFireBlock> CODEC = simpleCodec(SoulFireBlock::new);

    public SoulFireBlock(BlockBehaviour.Properties properties) {
        super(properties, 2.0F);
    }

    @Override
    protected MapCodec<SoulFireBlock> codec() {
        return CODEC;
    }
}
