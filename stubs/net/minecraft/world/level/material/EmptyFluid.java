// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.EmptyFluid: no fluid.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public class EmptyFluid extends Fluid {
    public boolean isSource(FluidState state) { return false; }

    public int getAmount(FluidState state) { return 0; }

    protected boolean isEmpty() { return true; }

    public FluidType getFluidType() { return NeoForgeMod.EMPTY_TYPE.value(); }
}
