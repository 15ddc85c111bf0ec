// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.context.BlockPlaceContext: where a block item places.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    protected boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        replaceClicked = getLevel().getBlockState(getHitResult().getBlockPos()).canBeReplaced(this);
    }

    @Override
    public BlockPos getClickedPos() {
        BlockHitResult hit = getHitResult();
        return replaceClicked ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
    }

    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }
}
