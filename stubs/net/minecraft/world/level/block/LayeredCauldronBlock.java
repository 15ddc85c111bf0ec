// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.LayeredCauldronBlock: a cauldron filled 1..3 levels.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * No filling from rain or snow and no putting out burning entities inside, unlike the game.
 */
public class LayeredCauldronBlock extends AbstractCauldronBlock {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_CAULDRON;

    public LayeredCauldronBlock(CauldronInteraction.InteractionMap interactions, Properties properties) { super(properties, interactions); }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }

    public boolean isFull(BlockState state) { return state.getValue(LEVEL) == 3; }

    protected double getContentHeight(BlockState state) { return (6.0 + state.getValue(LEVEL) * 3.0) / 16.0; }

    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return state.getValue(LEVEL); }

    public static void lowerFillLevel(BlockState state, Level level, BlockPos pos) {
        int next = state.getValue(LEVEL) - 1;
        BlockState result = next == 0 ? Blocks.CAULDRON.defaultBlockState() : state.setValue(LEVEL, next);
        level.setBlockAndUpdate(pos, result);
        level.gameEvent(null, GameEvent.BLOCK_CHANGE, pos);
    }

    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) { return List.of(new ItemStack(Blocks.CAULDRON)); }
}
