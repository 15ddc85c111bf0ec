// Stand-in for NeoForge 21.1 net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions: client look of a fluid type.
package net.neoforged.neoforge.client.extensions.common;
import java.util.*;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.*;
public interface IClientFluidTypeExtensions {
    Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new HashMap<>();
    static IClientFluidTypeExtensions of(Fluid fluid) { return FLUID_TYPES.getOrDefault(fluid.getFluidType(), new IClientFluidTypeExtensions() {}); }
    default int getTintColor() { return -1; }
    default int getTintColor(FluidStack stack) { return getTintColor(); }
}
