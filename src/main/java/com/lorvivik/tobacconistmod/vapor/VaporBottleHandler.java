/*
 * Exposes a vapor bottle item as a fluid handler with one tank of capacity VaporData.BOTTLE. The
 * tank's fluid is worked out from the stack on each call: four ingredient items map to fixed
 * fluids, other items to a fluid built from their blend, and glass bottles or zero volume read as
 * empty. Filling only tops up the fluid already present. Draining lowers the stored volume and,
 * once none is left, swaps in a new glass bottle, so callers must read getContainer afterwards.
 * The static helpers go the other way, turning a supported fluid stack into a filled bottle item.
 */
package com.lorvivik.tobacconistmod.vapor;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public final class VaporBottleHandler implements IFluidHandlerItem {
    private ItemStack container;
    public VaporBottleHandler(ItemStack container) { this.container = container; }

    @Override public int getTanks() { return 1; }
    @Override public int getTankCapacity(int tank) { return tank == 0 ? VaporData.BOTTLE : 0; }
    @Override public boolean isFluidValid(int tank, FluidStack stack) {
        // Valid only if the offer matches the current contents, fluid and components alike; an
        // empty bottle reports EMPTY, so it cannot be filled with a real fluid.
        return tank == 0 && FluidStack.isSameFluidSameComponents(getFluidInTank(0), stack);
    }
    @Override public ItemStack getContainer() { return container; }

    @Override
    public FluidStack getFluidInTank(int tank) {
        if (tank != 0 || container.isEmpty() || container.is(Items.GLASS_BOTTLE)) return FluidStack.EMPTY;
        int volume = VaporData.volume(container);
        if (volume == 0) return FluidStack.EMPTY;
        if (container.is(VaporContent.VEGETABLE_BASE.get())) return new FluidStack(VaporContent.VEGETABLE_FLUID.get(), volume);
        if (container.is(VaporContent.CLEAR_BASE.get())) return new FluidStack(VaporContent.CLEAR_FLUID.get(), volume);
        if (container.is(VaporContent.NICOTINE_EXTRACT.get())) return new FluidStack(VaporContent.NICOTINE_FLUID.get(), volume);
        if (container.is(VaporContent.CRUDE_EXTRACT.get())) return new FluidStack(VaporContent.CRUDE_FLUID.get(), volume);
        LiquidBlend blend = VaporData.blend(container);
        return blend == null ? FluidStack.EMPTY : VaporData.fluid(blend, volume);
    }

    @Override
    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        if (!isFluidValid(0, resource)) return 0;
        // Holding v and offered a, accepts min(BOTTLE - v, a); a simulated fill reports the amount
        // without changing the stack.
        int accepted = Math.min(VaporData.BOTTLE - VaporData.volume(container), resource.getAmount());
        if (action.execute() && accepted > 0) container.set(VaporContent.VOLUME.get(), VaporData.volume(container) + accepted);
        return accepted;
    }

    @Override
    public FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
        // Drains only if the request matches the contents, components included, then defers to the
        // amount-based drain.
        return FluidStack.isSameFluidSameComponents(getFluidInTank(0), resource) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
        FluidStack available = getFluidInTank(0);
        // A negative request counts as 0 and returns EMPTY.
        int drained = Math.min(Math.max(0, maxDrain), available.getAmount());
        if (drained == 0) return FluidStack.EMPTY;
        FluidStack result = available.copyWithAmount(drained);
        if (action.execute()) {
            int left = available.getAmount() - drained;
            // Emptying replaces the container reference instead of changing the given stack, which
            // keeps its old volume.
            if (left == 0) container = new ItemStack(Items.GLASS_BOTTLE);
            else container.set(VaporContent.VOLUME.get(), left);
        }
        return result;
    }

    public static boolean supported(FluidStack stack) {
        // The liquid fluid counts only when it carries a blend.
        return !stack.isEmpty() && (stack.getFluid() == VaporContent.VEGETABLE_FLUID.get()
                || stack.getFluid() == VaporContent.CLEAR_FLUID.get()
                || stack.getFluid() == VaporContent.CRUDE_FLUID.get()
                || stack.getFluid() == VaporContent.NICOTINE_FLUID.get()
                || stack.getFluid() == VaporContent.LIQUID_FLUID.get() && VaporData.blend(stack) != null);
    }

    public static ItemStack filled(FluidStack fluid) {
        if (!supported(fluid)) return ItemStack.EMPTY;
        if (fluid.getFluid() == VaporContent.LIQUID_FLUID.get()) {
            // Amounts above one bottle are cut to BOTTLE.
            return VaporData.bottle(VaporData.blend(fluid), Math.min(fluid.getAmount(), VaporData.BOTTLE));
        }

        // Nicotine extract is the last branch, since supported already limits the fluid to these
        // four.
        Supplier<Item> item = fluid.getFluid() == VaporContent.VEGETABLE_FLUID.get() ? VaporContent.VEGETABLE_BASE
                : fluid.getFluid() == VaporContent.CLEAR_FLUID.get() ? VaporContent.CLEAR_BASE
                : fluid.getFluid() == VaporContent.CRUDE_FLUID.get() ? VaporContent.CRUDE_EXTRACT
                : VaporContent.NICOTINE_EXTRACT;
        ItemStack result = new ItemStack(item.get());
        result.set(VaporContent.VOLUME.get(), Math.min(fluid.getAmount(), VaporData.BOTTLE));
        return result;
    }
}
