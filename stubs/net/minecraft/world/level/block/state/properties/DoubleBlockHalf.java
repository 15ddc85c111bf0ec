// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.properties.DoubleBlockHalf: upper or lower half.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;

    public String getSerializedName() { return this == UPPER ? "upper" : "lower"; }
}
