// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.BlockState: one state of a block.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    protected BlockState asState() { return this; }
}
