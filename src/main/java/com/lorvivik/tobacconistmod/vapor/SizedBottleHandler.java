/*
 * Fluid capability for a single bottle item with one tank, whose capacity comes from
 * VaporData.bottleCapacity and whose contents come from the stack's data. fill and drain change
 * the held stack only on execute; a simulated action reports the same amount without touching it.
 * Filling empty glass replaces the container with a filled bottle, and draining to zero replaces
 * it with empty glass, so callers must read getContainer after an executed action.
 */
package com.lorvivik.tobacconistmod.vapor;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public final class SizedBottleHandler implements IFluidHandlerItem {
    private ItemStack container;

    public SizedBottleHandler(ItemStack container) {
        // Uses a copy of one item, so the handler works on a single bottle whatever the size of
        // the caller's stack.
        this.container = container.copyWithCount(1);
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public int getTankCapacity(int tank) {
        return tank == 0 ? VaporData.bottleCapacity(container) : 0;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return tank == 0 ? SizedBottleItem.fluid(container) : FluidStack.EMPTY;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack fluid) {
        var current = getFluidInTank(0);
        // Accepts only supported fluids, and when the bottle is not empty, only the same fluid
        // with the same components.
        return tank == 0 && BottledFluid.supported(fluid)
                && (current.isEmpty() || FluidStack.isSameFluidSameComponents(current, fluid));
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (!isFluidValid(0, resource)) {
            return 0;
        }

        int current = getFluidInTank(0).getAmount();
        // The amount is limited by the free space; with a capacity of 1000 holding 250, an offer
        // of 1000 fills 750.
        int amount = Math.min(getTankCapacity(0) - current, resource.getAmount());
        if (amount <= 0) {
            return 0;
        }

        if (action.execute()) {
            if (SizedBottleItem.isEmptyGlass(container)) {
                // Empty glass carries no fluid, so a new filled item is built; otherwise only the
                // stored fluid and its total are rewritten.
                container = SizedBottleItem.filled(container, resource, current + amount);
            } else {
                container.set(VaporContent.BOTTLED_FLUID.get(), BottledFluid.of(resource, current + amount));
            }
        }

        return amount;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        // Drains only when the request names the same fluid with the same components; the
        // requested amount is then treated as a maximum.
        return FluidStack.isSameFluidSameComponents(getFluidInTank(0), resource)
                ? drain(resource.getAmount(), action)
                : FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maximum, FluidAction action) {
        var current = getFluidInTank(0);
        // A negative maximum is clamped to 0, which returns EMPTY without changing anything.
        int amount = Math.min(Math.max(0, maximum), current.getAmount());
        if (amount == 0) {
            return FluidStack.EMPTY;
        }

        if (action.execute()) {
            int remaining = current.getAmount() - amount;
            if (remaining == 0) {
                container = VaporData.emptyGlass(container);
            } else {
                container.set(VaporContent.BOTTLED_FLUID.get(), BottledFluid.of(current, remaining));
            }
        }

        // Returns the stored fluid with the drained amount, whether or not the action was
        // executed.
        return current.copyWithAmount(amount);
    }
}
