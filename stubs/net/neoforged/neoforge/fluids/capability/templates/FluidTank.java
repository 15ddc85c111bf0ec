// Stand-in for NeoForge 21.1 net.neoforged.neoforge.fluids.capability.templates.FluidTank: one tank with capacity and validator.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Predicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.IFluidTank;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler, IFluidTank {
    protected Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) { this(capacity, stack -> true); }

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    @Override public boolean isFluidValid(FluidStack stack) { return validator.test(stack); }
    @Override public int getCapacity() { return capacity; }
    @Override public FluidStack getFluid() { return fluid; }
    @Override public int getFluidAmount() { return fluid.getAmount(); }

    public FluidTank readFromNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        fluid = FluidStack.parseOptional(provider, nbt.getCompound("Fluid"));
        return this;
    }

    public CompoundTag writeToNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        if (!fluid.isEmpty()) nbt.put("Fluid", fluid.save(provider));
        return nbt;
    }

    @Override public int getTanks() { return 1; }
    @Override public FluidStack getFluidInTank(int tank) { return getFluid(); }
    @Override public int getTankCapacity(int tank) { return getCapacity(); }
    @Override public boolean isFluidValid(int tank, FluidStack stack) { return isFluidValid(stack); }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !isFluidValid(resource) || !fluid.isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, resource)) return 0;
        int amount = Math.max(0, Math.min(capacity - fluid.getAmount(), resource.getAmount()));
        if (action.execute() && amount > 0) {
            if (fluid.isEmpty()) fluid = resource.copyWithAmount(amount);
            else fluid.grow(amount);
            onContentsChanged();
        }
        return amount;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return resource.isEmpty() || !FluidStack.isSameFluidSameComponents(resource, fluid) ? FluidStack.EMPTY : drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        if (drained <= 0) return FluidStack.EMPTY;
        FluidStack out = fluid.copyWithAmount(drained);
        if (action.execute()) {
            fluid.shrink(drained);
            // Swapping the emptied stack for FluidStack.EMPTY goes beyond NeoForge's FluidTank,
            // which keeps the shrunk stack in the field.
            if (fluid.isEmpty()) fluid = FluidStack.EMPTY;
            onContentsChanged();
        }
        return out;
    }

    protected void onContentsChanged() {}
    public void setFluid(FluidStack stack) { fluid = stack; }
    public boolean isEmpty() { return fluid.isEmpty(); }
}
