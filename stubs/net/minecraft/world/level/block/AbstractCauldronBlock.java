// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.AbstractCauldronBlock: a cauldron using an interaction map.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public abstract class AbstractCauldronBlock extends Block {
    protected final CauldronInteraction.InteractionMap interactions;

    public AbstractCauldronBlock(Properties properties, CauldronInteraction.InteractionMap interactions) {
        super(properties);
        this.interactions = interactions;
    }

    public abstract boolean isFull(BlockState state);

    /**
     * Returns a fixed 0 here, where Minecraft declares this method abstract.
     */
    protected double getContentHeight(BlockState state) { return 0; }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Minecraft runs this bootstrap once at game startup, not on each use as this stub does.
        CauldronInteraction.bootStrap();
        CauldronInteraction interaction = interactions.map().get(stack.getItem());
        return interaction == null ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION : interaction.interact(state, level, pos, player, hand, stack);
    }
}
