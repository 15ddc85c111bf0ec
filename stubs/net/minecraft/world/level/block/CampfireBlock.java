// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.CampfireBlock: a campfire, lit by default (no cooking).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class CampfireBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public CampfireBlock(boolean spawnParticles, int fireDamage, Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LIT, true));
    }

    /**
     * Only LIT exists here; the game also has facing, signal fire and waterlogged.
     */
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LIT); }
}
