// Stand-in for NeoForge 21.1 net.neoforged.neoforge.fluids.capability.IFluidHandlerItem: a fluid handler of an item stack.
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
