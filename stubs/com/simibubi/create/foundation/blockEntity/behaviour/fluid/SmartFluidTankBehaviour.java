// Stand-in for Create 6 com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour: tanks with an extraction gate.
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class SmartFluidTankBehaviour {
    private final SmartBlockEntity blockEntity;
    private final FluidTank[] tanks;
    private final boolean enforceVariety;
    private final IFluidHandler capability = new Handler();
    private boolean extractionAllowed = true;
    private int syncs;

    public SmartFluidTankBehaviour(SmartBlockEntity be, int tanks, int tankCapacity, boolean enforceVariety) {
        this.blockEntity = be;
        this.tanks = new FluidTank[tanks];
        for (int i = 0; i < tanks; i++) this.tanks[i] = new FluidTank(tankCapacity);
        this.enforceVariety = enforceVariety;
    }

    public IFluidHandler getCapability() {
        return capability;
    }

    public void allowExtraction() {
        extractionAllowed = true;
    }

    public void forbidExtraction() {
        extractionAllowed = false;
    }

    public boolean isExtractionAllowed() {
        return extractionAllowed;
    }

    public void sendDataImmediately() {
        syncs++;
        blockEntity.sendData();
    }

    public int syncCount() {
        return syncs;
    }

    // An independent copy of the tanks, for all-or-nothing checks.
    public SmartFluidTankBehaviour copy() {
        SmartFluidTankBehaviour copy = new SmartFluidTankBehaviour(blockEntity, tanks.length, tanks.length == 0 ? 0 : tanks[0].getCapacity(), enforceVariety);
        for (int i = 0; i < tanks.length; i++) copy.tanks[i].setFluid(tanks[i].getFluid().copy());
        copy.extractionAllowed = extractionAllowed;
        return copy;
    }

    // Fills join a tank already holding the fluid first; with variety enforced a fluid never spreads over two tanks.
    // Drains are refused while extraction is forbidden.
    private final class Handler implements IFluidHandler {
        @Override
        public int getTanks() {
            return tanks.length;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return tanks[tank].getFluid();
        }

        @Override
        public int getTankCapacity(int tank) {
            return tanks[tank].getCapacity();
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return tanks[tank].isFluidValid(stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource.isEmpty()) return 0;
            int filled = 0;
            boolean held = false;
            for (FluidTank tank : tanks) {
                if (tank.isEmpty() || !FluidStack.isSameFluidSameComponents(tank.getFluid(), resource)) continue;
                held = true;
                filled += tank.fill(resource.copyWithAmount(resource.getAmount() - filled), action);
                if (filled >= resource.getAmount()) return filled;
            }
            if (held && enforceVariety) return filled;
            for (FluidTank tank : tanks) {
                if (!tank.isEmpty()) continue;
                filled += tank.fill(resource.copyWithAmount(resource.getAmount() - filled), action);
                if (filled >= resource.getAmount() || enforceVariety) return filled;
            }
            if (filled > 0 && action.execute()) blockEntity.setChanged();
            return filled;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            if (!extractionAllowed || resource.isEmpty()) return FluidStack.EMPTY;
            int drained = 0;
            for (FluidTank tank : tanks) {
                if (tank.isEmpty() || !FluidStack.isSameFluidSameComponents(tank.getFluid(), resource)) continue;
                drained += tank.drain(resource.getAmount() - drained, action).getAmount();
                if (drained >= resource.getAmount()) break;
            }
            if (drained > 0 && action.execute()) blockEntity.setChanged();
            return drained == 0 ? FluidStack.EMPTY : resource.copyWithAmount(drained);
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            for (FluidTank tank : tanks) {
                if (!tank.isEmpty()) return drain(tank.getFluid().copyWithAmount(maxDrain), action);
            }
            return FluidStack.EMPTY;
        }
    }
}
