// Stand-in for NeoForge 21.1 net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent: registers client extensions.
package net.neoforged.neoforge.client.extensions.common;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    // A later registration replaces an earlier one, so a host started twice in one JVM can register again.
    public void registerItem(IClientItemExtensions extensions, Item... items) { for (Item item : items) IClientItemExtensions.ITEMS.put(item, extensions); }
    public boolean isItemRegistered(Item item) { return IClientItemExtensions.ITEMS.containsKey(item); }
    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) { for (FluidType type : fluidTypes) IClientFluidTypeExtensions.FLUID_TYPES.put(type, extensions); }
}
