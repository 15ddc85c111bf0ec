// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.FlowingFluid: a fluid with a source and a flowing form (no spreading).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.*;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty FALLING = BlockStateProperties.FALLING;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_FLOWING;

    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { builder.add(FALLING); }

    public FluidState getFlowing(int amount, boolean falling) { return getFlowing().defaultFluidState().setValue(LEVEL, amount).setValue(FALLING, falling); }

    public FluidState getSource(boolean falling) { return getSource().defaultFluidState().setValue(FALLING, falling); }

    public boolean isSame(Fluid fluid) { return fluid == getSource() || fluid == getFlowing(); }

    protected static int getLegacyLevel(FluidState state) { return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8) + (state.getValue(FALLING) ? 8 : 0); }
}
