// Stand-in for Create 6 com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour: a one-item filter.
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.*;
public class FilteringBehaviour {
    private ItemStack filter = ItemStack.EMPTY;
    public ItemStack getFilter() { return filter; }
    public void setFilter(ItemStack stack) { filter = stack.copyWithCount(1); }
    // A fluid passes an empty filter, or a filter item that contains the same fluid.
    public boolean test(FluidStack stack) { return filter.isEmpty() || FluidUtil.getFluidContained(filter).map(held -> FluidStack.isSameFluid(held, stack)).orElse(false); }
}
