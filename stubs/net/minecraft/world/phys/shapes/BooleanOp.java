// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.shapes.BooleanOp: shape join operations.
package net.minecraft.world.phys.shapes;

public enum BooleanOp {
    FALSE,
    NOT_OR,
    ONLY_SECOND,
    NOT_FIRST,
    ONLY_FIRST,
    NOT_SECOND,
    NOT_SAME,
    NOT_AND,
    AND,
    SAME,
    SECOND,
    ONLY_FIRST_OR_BOTH,
    FIRST,
    OR,
    TRUE
}
