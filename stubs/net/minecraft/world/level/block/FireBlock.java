// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.FireBlock: ordinary fire.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FireBlock extends BaseFireBlock {
    public static final MapCodec<FireBlock> CODEC = simpleCodec(FireBlock::new);

    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties, 1.0F);
    }

    @Override
    protected MapCodec<FireBlock> codec() {
        return CODEC;
    }
}
