// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.BlockItem: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    @Override
    public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = context.canPlace() ? getPlacementState(context) : null;
        // Vanilla also rejects placement where entities block the space, and after placing it
        // plays the place sound and fires a game event; this stub does neither.
        if (state == null || !state.canSurvive(level, pos) || !level.setBlock(pos, state, 11)) return InteractionResult.FAIL;
        BlockState placed = level.getBlockState(pos);
        if (placed.is(block)) block.setPlacedBy(level, pos, placed, context.getPlayer(), context.getItemInHand());
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    protected BlockState getPlacementState(BlockPlaceContext context) { return block.getStateForPlacement(context); }

    @Override
    public String getDescriptionId() { return block.getDescriptionId(); }
}
