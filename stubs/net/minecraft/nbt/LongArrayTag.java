// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.LongArrayTag: a long array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class LongArrayTag implements Tag {
    private long[] value;

    public LongArrayTag(long[] value) {
        this.value = value;
    }

    public long[] getAsArray() {
        return value;
    }

    public int size() {
        return value.length;
    }

    public LongTag get(int index) {
        return LongTag.valueOf(value[index]);
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public LongArrayTag copy() {
        return new LongArrayTag(value.clone());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(value.length);
        for (long v : value) output.writeLong(v);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof LongArrayTag other && Arrays.equals(value, other.value);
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
