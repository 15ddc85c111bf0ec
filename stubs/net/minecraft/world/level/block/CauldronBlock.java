// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.CauldronBlock: the empty cauldron.
package net.minecraft.world.level.block;

import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No filling from rain or dripstone here, unlike the game.
 */
public class CauldronBlock extends AbstractCauldronBlock {
    public CauldronBlock(Properties properties) { super(properties, CauldronInteraction.EMPTY); }

    public boolean isFull(BlockState state) { return false; }
}
