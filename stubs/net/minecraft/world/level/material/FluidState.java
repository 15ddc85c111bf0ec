// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.FluidState: one state of a fluid.
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.*;
import net.neoforged.neoforge.fluids.FluidType;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    public Fluid getType() { return owner; }

    public int getAmount() { return owner.getAmount(this); }

    public boolean isSource() { return owner.isSource(this); }

    public boolean isEmpty() { return owner.isEmpty(); }

    public boolean is(Fluid fluid) { return owner == fluid; }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return isEmpty() ? Shapes.empty() : owner.getShape(this, level, pos); }

    public BlockState createLegacyBlock() { return owner.createLegacyBlock(this); }

    public FluidType getFluidType() { return owner.getFluidType(); }
}
