// Stand-in for Create 6 com.simibubi.create.content.processing.basin.BasinBlockEntity: input items, input/output tanks, a filter.
package com.simibubi.create.content.processing.basin;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import com.simibubi.create.foundation.item.SmartInventory;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
public class BasinBlockEntity extends BlockEntity {
    public SmartFluidTankBehaviour inputTank = new SmartFluidTankBehaviour(this, 2, 1000), outputTank = new SmartFluidTankBehaviour(this, 2, 1000);
    private final SmartInventory inputInventory = new SmartInventory(9, this);
    private final FilteringBehaviour filtering = new FilteringBehaviour();
    private boolean contentsChanged;
    public BasinBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); inputTank.forbidExtraction(); }
    public SmartInventory getInputInventory() { return inputInventory; }
    public FilteringBehaviour getFilter() { return filtering; }
    public void notifyChangeOfContents() { contentsChanged = true; }
    /**
     * Nothing here clears the flag once set; Create's basin resets it when it next ticks.
     */
    public boolean contentsChanged() { return contentsChanged; }
    // All or nothing; the stand-in basin has no item output slots, so item outputs are refused.
    public boolean acceptOutputs(List<ItemStack> outputItems, List<FluidStack> outputFluids, boolean simulate) {
        if (!outputItems.isEmpty()) return false;
        for (FluidStack fluid : outputFluids) if (outputTank.getCapability().fill(fluid.copy(), FluidAction.SIMULATE) != fluid.getAmount()) return false;
        if (simulate) return true;
        for (FluidStack fluid : outputFluids) outputTank.getCapability().fill(fluid.copy(), FluidAction.EXECUTE);
        notifyChangeOfContents();
        return true;
    }
}
