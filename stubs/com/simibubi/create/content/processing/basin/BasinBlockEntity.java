// Stand-in for Create 6 com.simibubi.create.content.processing.basin.BasinBlockEntity: input/output items and tanks, a filter.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import com.simibubi.create.foundation.item.SmartInventory;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class BasinBlockEntity extends SmartBlockEntity {
    public SmartFluidTankBehaviour inputTank;
    public SmartFluidTankBehaviour outputTank;
    private final SmartInventory inputInventory;
    private final SmartInventory outputInventory;
    private final FilteringBehaviour filtering;
    private boolean contentsChanged;

    // Two 1000 mB input tanks closed to extraction from outside, two output tanks, nine slots each side.
    public BasinBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        inputInventory = new SmartInventory(9, this);
        outputInventory = new SmartInventory(9, this);
        inputTank = new SmartFluidTankBehaviour(this, 2, 1000, true);
        inputTank.forbidExtraction();
        outputTank = new SmartFluidTankBehaviour(this, 2, 1000, true);
        filtering = new FilteringBehaviour(this);
    }

    public SmartInventory getInputInventory() {
        return inputInventory;
    }

    public SmartInventory getOutputInventory() {
        return outputInventory;
    }

    public FilteringBehaviour getFilter() {
        return filtering;
    }

    public void notifyChangeOfContents() {
        contentsChanged = true;
    }

    public boolean contentsChanged() {
        return contentsChanged;
    }

    // All or nothing: the outputs are first placed into copies; only a full fit is applied (unless simulating).
    public boolean acceptOutputs(List<ItemStack> outputItems, List<FluidStack> outputFluids, boolean simulate) {
        ItemStackHandler items = new ItemStackHandler(outputInventory.getSlots());
        for (int i = 0; i < items.getSlots(); i++) items.setStackInSlot(i, outputInventory.getStackInSlot(i).copy());
        if (!insertAll(items, outputItems)) return false;
        SmartFluidTankBehaviour tanks = outputTank.copy();
        for (FluidStack fluid : outputFluids) {
            if (tanks.getCapability().fill(fluid.copy(), IFluidHandler.FluidAction.EXECUTE) != fluid.getAmount()) return false;
        }
        if (simulate) return true;
        insertAll(outputInventory, outputItems);
        for (FluidStack fluid : outputFluids) outputTank.getCapability().fill(fluid.copy(), IFluidHandler.FluidAction.EXECUTE);
        notifyChangeOfContents();
        return true;
    }

    private static boolean insertAll(net.neoforged.neoforge.items.IItemHandler handler, List<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            ItemStack rest = stack.copy();
            for (int slot = 0; slot < handler.getSlots() && !rest.isEmpty(); slot++) rest = handler.insertItem(slot, rest, false);
            if (!rest.isEmpty()) return false;
        }
        return true;
    }
}
