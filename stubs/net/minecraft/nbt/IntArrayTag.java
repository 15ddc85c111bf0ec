// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.IntArrayTag: an int array tag.
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] getAsArray) implements Tag {
    public byte getId() { return TAG_INT_ARRAY; }

    public IntArrayTag copy() { return new IntArrayTag(getAsArray.clone()); }

    public boolean equals(Object o) { return o instanceof IntArrayTag other && Arrays.equals(getAsArray, other.getAsArray); }

    public int hashCode() { return Arrays.hashCode(getAsArray); }

    /**
     * Gives [1, 2, 3], not vanilla's SNBT [I;1,2,3].
     */
    public String toString() { return Arrays.toString(getAsArray); }
}
