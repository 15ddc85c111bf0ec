// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.IntArrayTag: a int array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private int[] value;

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    public int[] getAsArray() {
        return value;
    }

    public int size() {
        return value.length;
    }

    public IntTag get(int index) {
        return IntTag.valueOf(value[index]);
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public IntArrayTag copy() {
        return new IntArrayTag(value.clone());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(value.length);
        for (int v : value) output.writeInt(v);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof IntArrayTag other && Arrays.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        return Arrays.toString(value);
    }
}
