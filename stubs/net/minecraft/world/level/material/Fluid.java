// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.Fluid: a fluid kind with its states (NeoForge fluid type).
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> stateDefinition;
    private FluidState defaultFluidState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(builder);
        stateDefinition = builder.create(FluidState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
    }

    public StateDefinition<Fluid, FluidState> getStateDefinition() {
        return stateDefinition;
    }

    protected final void registerDefaultState(FluidState state) {
        defaultFluidState = state;
    }

    public final FluidState defaultFluidState() {
        return defaultFluidState;
    }

    public Item getBucket() {
        return Items.AIR;
    }

    public abstract boolean isSource(FluidState state);

    public abstract int getAmount(FluidState state);

    protected boolean isEmpty() {
        return false;
    }

    public boolean isSame(Fluid fluid) {
        return fluid == this;
    }

    public boolean is(TagKey<Fluid> tag) {
        return builtInRegistryHolder().is(tag);
    }

    public Holder<Fluid> builtInRegistryHolder() {
        return BuiltInRegistries.FLUID.wrapAsHolder(this);
    }

    protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
        return false;
    }

    protected Vec3 getFlow(BlockGetter level, BlockPos pos, FluidState state) {
        return Vec3.ZERO;
    }

    public int getTickDelay(LevelReader level) {
        return 5;
    }

    protected float getExplosionResistance() {
        return 100.0F;
    }

    public float getHeight(FluidState state, BlockGetter level, BlockPos pos) {
        return getOwnHeight(state);
    }

    public float getOwnHeight(FluidState state) {
        return state.getAmount() / 9.0F;
    }

    public VoxelShape getShape(FluidState state, BlockGetter level, BlockPos pos) {
        return state.isEmpty() ? Shapes.empty() : Shapes.box(0.0, 0.0, 0.0, 1.0, Math.max(getOwnHeight(state), 1.0 / 9.0), 1.0);
    }

    protected BlockState createLegacyBlock(FluidState state) {
        return Blocks.AIR.defaultBlockState();
    }

    // NeoForge: vanilla fluids override this; modded fluids return their own type.
    public FluidType getFluidType() {
        throw new IllegalStateException("No fluid type for " + this);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
