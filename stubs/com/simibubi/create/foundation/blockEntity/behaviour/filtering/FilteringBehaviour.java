// Stand-in for Create 6 com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour: a one-item filter.
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;

public class FilteringBehaviour {
    private final SmartBlockEntity blockEntity;
    private ItemStack filter = ItemStack.EMPTY;

    public FilteringBehaviour(SmartBlockEntity be) {
        this.blockEntity = be;
    }

    public ItemStack getFilter() {
        return filter;
    }

    public void setFilter(ItemStack stack) {
        filter = stack.copyWithCount(1);
        blockEntity.setChanged();
    }

    // An empty filter lets everything through; an item filter passes the same item.
    public boolean test(ItemStack stack) {
        return filter.isEmpty() || ItemStack.isSameItem(filter, stack);
    }

    // A fluid passes an empty filter, or a filter item that contains the same fluid.
    public boolean test(FluidStack stack) {
        return filter.isEmpty() || FluidUtil.getFluidContained(filter).map(held -> FluidStack.isSameFluid(held, stack)).orElse(false);
    }
}
