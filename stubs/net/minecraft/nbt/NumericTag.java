// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.NumericTag: a tag holding one number (also standing in for ByteTag..DoubleTag).
package net.minecraft.nbt;

public record NumericTag(Number getAsNumber) implements Tag {
    public byte getId() {
        return getAsNumber instanceof Byte ? TAG_BYTE : getAsNumber instanceof Short ? TAG_SHORT : getAsNumber instanceof Integer ? TAG_INT
                : getAsNumber instanceof Long ? TAG_LONG : getAsNumber instanceof Float ? TAG_FLOAT : TAG_DOUBLE;
    }

    public NumericTag copy() { return this; }

    public String toString() { return getAsNumber.toString(); }
}
