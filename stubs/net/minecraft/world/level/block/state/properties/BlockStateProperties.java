// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.properties.BlockStateProperties: shared properties.
package net.minecraft.world.level.block.state.properties;

import static net.minecraft.core.Direction.*;

public final class BlockStateProperties {
    public static final BooleanProperty LIT = BooleanProperty.create("lit"), FALLING = BooleanProperty.create("falling");
    public static final DirectionProperty FACING = DirectionProperty.create("facing", values());
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing", NORTH, EAST, SOUTH, WEST);
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7), LEVEL_CAULDRON = IntegerProperty.create("level", 1, 3),
            LEVEL = IntegerProperty.create("level", 0, 15), LEVEL_FLOWING = IntegerProperty.create("level", 1, 8), MOISTURE = IntegerProperty.create("moisture", 0, 7);
}
