// Stand-in for Create 6 com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour: tanks with an extraction gate.
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
public class SmartFluidTankBehaviour {
    private final BlockEntity blockEntity;
    private final FluidTank[] tanks;
    private boolean extractionAllowed = true;
    public SmartFluidTankBehaviour(BlockEntity be, int tanks, int tankCapacity) {
        blockEntity = be; this.tanks = new FluidTank[tanks];
        for (int i = 0; i < tanks; i++) this.tanks[i] = new FluidTank(tankCapacity);
    }
    /**
     * Only extraction can be gated here; Create's behaviour can also forbid insertion.
     */
    public void allowExtraction() { extractionAllowed = true; }
    public void forbidExtraction() { extractionAllowed = false; }
    /**
     * Sends a vanilla block update with flags 3 (neighbours and clients); Create's behaviour syncs
     * through the block entity's own data packet instead.
     */
    public void sendDataImmediately() { blockEntity.getLevel().sendBlockUpdated(blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity.getBlockState(), 3); }
    // A fluid joins the tank holding it, else the first empty tank, never two tanks; drains only while extraction is allowed.
    public IFluidHandler getCapability() {
        return new IFluidHandler() {
            @Override public int getTanks() { return tanks.length; }
            @Override public FluidStack getFluidInTank(int tank) { return tanks[tank].getFluid(); }
            @Override public int getTankCapacity(int tank) { return tanks[tank].getCapacity(); }
            @Override public boolean isFluidValid(int tank, FluidStack stack) { return true; }
            @Override public int fill(FluidStack resource, FluidAction action) {
                for (FluidTank tank : tanks) if (!tank.isEmpty() && FluidStack.isSameFluidSameComponents(tank.getFluid(), resource)) return tank.fill(resource, action);
                for (FluidTank tank : tanks) if (tank.isEmpty()) return tank.fill(resource, action);
                return 0;
            }
            @Override public FluidStack drain(FluidStack resource, FluidAction action) {
                for (FluidTank tank : tanks) if (extractionAllowed && FluidStack.isSameFluidSameComponents(tank.getFluid(), resource)) return tank.drain(resource.getAmount(), action);
                return FluidStack.EMPTY;
            }
            @Override public FluidStack drain(int maxDrain, FluidAction action) {
                for (FluidTank tank : tanks) if (extractionAllowed && !tank.isEmpty()) return tank.drain(maxDrain, action);
                return FluidStack.EMPTY;
            }
        };
    }
}
