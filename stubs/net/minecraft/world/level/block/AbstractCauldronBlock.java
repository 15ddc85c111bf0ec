// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.AbstractCauldronBlock: a cauldron using an interaction map.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public abstract class AbstractCauldronBlock extends Block {
    protected final CauldronInteraction.InteractionMap interactions;

    public AbstractCauldronBlock(BlockBehaviour.Properties properties, CauldronInteraction.InteractionMap interactions) {
        super(properties);
        this.interactions = interactions;
    }

    @Override
    protected abstract MapCodec<? extends AbstractCauldronBlock> codec();

    public abstract boolean isFull(BlockState state);

    protected double getContentHeight(BlockState state) {
        return 0.0;
    }

    // Items without an entry in this cauldron's map pass to the default block interaction.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        CauldronInteraction.bootStrap();
        CauldronInteraction interaction = interactions.map().get(stack.getItem());
        return interaction == null ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                : interaction.interact(state, level, pos, player, hand, stack);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }
}
