package com.lorvivik.tobacconistmod.vapor;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/**
 * A vanilla glass bottle takes up to 250 mB of a fluid VaporBottleHandler supports and becomes
 * VaporBottleHandler.filled(...). Once filled, every call goes to a VaporBottleHandler of the new
 * container, so read getContainer after an executed fill or drain.
 */
public final class GlassBottleHandler implements IFluidHandlerItem {
    private ItemStack container;

    public GlassBottleHandler(ItemStack container) { this.container = container; }

    private boolean empty() { return container.is(Items.GLASS_BOTTLE); }

    @Override public int getTanks() { return 1; }
    @Override public int getTankCapacity(int tank) { return tank == 0 ? VaporData.BOTTLE : 0; }
    @Override public ItemStack getContainer() { return container; }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return empty() ? FluidStack.EMPTY : new VaporBottleHandler(container).getFluidInTank(tank);
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return empty() ? tank == 0 && VaporBottleHandler.supported(stack) : new VaporBottleHandler(container).isFluidValid(tank, stack);
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (!empty()) {
            VaporBottleHandler filled = new VaporBottleHandler(container);
            int accepted = filled.fill(resource, action);
            container = filled.getContainer();
            return accepted;
        }
        // Only a single bottle turns into a filled one; a stack of glass takes nothing.
        if (container.getCount() != 1 || !VaporBottleHandler.supported(resource)) return 0;
        // Example: an offer of 1000 mB vegetable base fills 250 and gives a vegetable base bottle.
        int accepted = Math.min(VaporData.BOTTLE, resource.getAmount());
        if (action.execute()) container = VaporBottleHandler.filled(resource.copyWithAmount(accepted));
        return accepted;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return FluidStack.isSameFluidSameComponents(getFluidInTank(0), resource) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (empty()) return FluidStack.EMPTY;
        VaporBottleHandler filled = new VaporBottleHandler(container);
        FluidStack drained = filled.drain(maxDrain, action);
        container = filled.getContainer();
        return drained;
    }
}
