// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.LavaCauldronBlock: a cauldron full of lava.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * No content height and no setting entities inside alight, unlike the game.
 */
public class LavaCauldronBlock extends AbstractCauldronBlock {
    public LavaCauldronBlock(Properties properties) { super(properties, CauldronInteraction.LAVA); }

    public boolean isFull(BlockState state) { return true; }

    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) { return List.of(new ItemStack(Blocks.CAULDRON)); }
}
