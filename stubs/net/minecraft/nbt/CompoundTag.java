// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.CompoundTag: a string-keyed map of tags with defaulting getters.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = NbtOps.TAG_CODEC.comapFlatMap(
            tag -> tag instanceof CompoundTag compound ? DataResult.success(compound) : DataResult.error(() -> "Not a compound tag: " + tag), tag -> tag);

    private final Map<String, Tag> tags = new HashMap<>();

    public byte getId() { return TAG_COMPOUND; }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public int size() { return tags.size(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    /**
     * Accepts a null value; vanilla throws IllegalArgumentException for one.
     */
    public Tag put(String key, Tag value) { return tags.put(key, value); }

    public void putInt(String key, int value) { put(key, new NumericTag(value)); }

    public void putLong(String key, long value) { put(key, new NumericTag(value)); }

    public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }

    public void putBoolean(String key, boolean value) { put(key, new NumericTag((byte) (value ? 1 : 0))); }

    public void putIntArray(String key, int[] value) { put(key, new IntArrayTag(value)); }

    public Tag get(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == TAG_ANY_NUMERIC && tag instanceof NumericTag);
    }

    private Number number(String key) { return tags.get(key) instanceof NumericTag tag ? tag.getAsNumber() : 0; }

    public int getInt(String key) { return number(key).intValue(); }

    public long getLong(String key) { return number(key).longValue(); }

    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }

    public String getString(String key) { return tags.get(key) instanceof StringTag tag ? tag.getAsString() : ""; }

    public int[] getIntArray(String key) { return tags.get(key) instanceof IntArrayTag tag ? tag.getAsArray() : new int[0]; }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    // A list whose elements are not of the asked type (and is not empty) reads as a new empty list.
    public ListTag getList(String key, int elementType) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType) ? list : new ListTag();
    }

    public void remove(String key) { tags.remove(key); }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((key, value) -> {
            if (value instanceof CompoundTag child && tags.get(key) instanceof CompoundTag mine) mine.merge(child);
            else tags.put(key, value.copy());
        });
        return this;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
        return copy;
    }

    public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }

    public int hashCode() { return tags.hashCode(); }

    /**
     * Prints the Java map form, not vanilla's SNBT text.
     */
    public String toString() { return tags.toString(); }
}
