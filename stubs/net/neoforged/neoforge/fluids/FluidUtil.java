// Stand-in for NeoForge 21.1 net.neoforged.neoforge.fluids.FluidUtil: fluid lookups on item stacks.
package net.neoforged.neoforge.fluids;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class FluidUtil {
    public static Optional<FluidStack> getFluidContained(ItemStack container) {
        return Optional.ofNullable(container.isEmpty() ? null : container.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM))
                .map(handler -> handler.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE)).filter(fluid -> !fluid.isEmpty());
    }
}
