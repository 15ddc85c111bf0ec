// Stand-in for NeoForge 21.1 net.neoforged.neoforge.fluids.IFluidTank: a single tank.
package net.neoforged.neoforge.fluids;

public interface IFluidTank {
    FluidStack getFluid();
    int getFluidAmount();
    int getCapacity();
    boolean isFluidValid(FluidStack stack);
}
