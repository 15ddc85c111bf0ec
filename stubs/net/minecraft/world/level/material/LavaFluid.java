// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.LavaFluid: lava, source and flowing.
package net.minecraft.world.level.material;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class LavaFluid extends FlowingFluid {
    public Fluid getFlowing() { return Fluids.FLOWING_LAVA; }

    public Fluid getSource() { return Fluids.LAVA; }

    public Item getBucket() { return Items.LAVA_BUCKET; }

    protected BlockState createLegacyBlock(FluidState state) { return Blocks.LAVA.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state)); }

    public FluidType getFluidType() { return NeoForgeMod.LAVA_TYPE.value(); }

    public static class Source extends LavaFluid {
        public boolean isSource(FluidState state) { return true; }

        public int getAmount(FluidState state) { return 8; }
    }

    public static class Flowing extends LavaFluid {
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { builder.add(FALLING, LEVEL); }

        public boolean isSource(FluidState state) { return false; }

        public int getAmount(FluidState state) { return state.getValue(LEVEL); }
    }
}
