// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.ByteArrayTag: a byte array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private byte[] value;

    public ByteArrayTag(byte[] value) {
        this.value = value;
    }

    public byte[] getAsArray() {
        return value;
    }

    public int size() {
        return value.length;
    }

    public ByteTag get(int index) {
        return ByteTag.valueOf(value[index]);
    }

    @Override
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public ByteArrayTag copy() {
        return new ByteArrayTag(value.clone());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(value.length);
        output.write(value);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ByteArrayTag other && Arrays.equals(value, other.value);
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
