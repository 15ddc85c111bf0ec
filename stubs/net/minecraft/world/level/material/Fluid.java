// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.Fluid: a fluid kind with its states (NeoForge fluid type).
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.*;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> stateDefinition;
    private FluidState defaultFluidState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(builder);
        stateDefinition = builder.create(FluidState::new);
        defaultFluidState = stateDefinition.any();
    }

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {}

    public StateDefinition<Fluid, FluidState> getStateDefinition() { return stateDefinition; }

    protected final void registerDefaultState(FluidState state) { defaultFluidState = state; }

    public final FluidState defaultFluidState() { return defaultFluidState; }

    public Item getBucket() { return Items.AIR; }

    public abstract boolean isSource(FluidState state);

    public abstract int getAmount(FluidState state);

    protected boolean isEmpty() { return false; }

    public boolean isSame(Fluid fluid) { return fluid == this; }

    public Holder<Fluid> builtInRegistryHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(this); }

    /**
     * Ignores level and pos and gives a box amount/9 high, at least 1/9. In the game a flowing
     * fluid with the same fluid above it fills the whole block, which this stub never does.
     */
    public VoxelShape getShape(FluidState state, BlockGetter level, BlockPos pos) { return Shapes.box(0, 0, 0, 1, Math.max(state.getAmount() / 9.0, 1 / 9.0), 1); }

    protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }

    public abstract FluidType getFluidType();
}
