// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.StringTag: a string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = Objects.requireNonNull(value, "Null string not allowed");
    }

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public StringTag copy() {
        return this;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeUTF(value);
    }

    @Override
    public String getAsString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof StringTag other && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
