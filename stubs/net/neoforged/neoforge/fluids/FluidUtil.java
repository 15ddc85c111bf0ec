// Stand-in for NeoForge 21.1 net.neoforged.neoforge.fluids.FluidUtil: fluid lookups on item stacks.
package net.neoforged.neoforge.fluids;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public final class FluidUtil {
    private FluidUtil() {
    }

    public static Optional<IFluidHandlerItem> getFluidHandler(ItemStack stack) {
        return Optional.ofNullable(stack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM));
    }

    public static Optional<FluidStack> getFluidContained(ItemStack container) {
        if (container.isEmpty()) {
            return Optional.empty();
        }
        return getFluidHandler(container)
                .map(handler -> handler.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE))
                .filter(fluid -> !fluid.isEmpty());
    }
}
