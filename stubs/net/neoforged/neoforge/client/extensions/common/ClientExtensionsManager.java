// Stand-in for NeoForge 21.1 net.neoforged.neoforge.client.extensions.common.ClientExtensionsManager: registered client extensions.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.fluids.FluidType;

public final class ClientExtensionsManager {
    public static final Map<Item, IClientItemExtensions> ITEMS = new LinkedHashMap<>();
    public static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new LinkedHashMap<>();

    private ClientExtensionsManager() {
    }
}
