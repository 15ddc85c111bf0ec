// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.CompoundTag: a string-keyed map of tags with defaulting getters.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input));
        }

        @Override
        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            Tag tag = ops.convertTo(NbtOps.INSTANCE, input);
            return tag instanceof CompoundTag compound ? DataResult.success(Pair.of(compound, ops.empty()))
                    : DataResult.error(() -> "Not a compound tag: " + tag);
        }
    };

    private final Map<String, Tag> tags;

    public CompoundTag() {
        this(new HashMap<>());
    }

    protected CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public int size() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Tag put(String key, Tag value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    public void putByte(String key, byte value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putShort(String key, short value) {
        tags.put(key, ShortTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        tags.put(key, FloatTag.valueOf(value));
    }

    public void putDouble(String key, double value) {
        tags.put(key, DoubleTag.valueOf(value));
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putByteArray(String key, byte[] value) {
        tags.put(key, new ByteArrayTag(value));
    }

    public void putIntArray(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    public void putIntArray(String key, List<Integer> value) {
        tags.put(key, new IntArrayTag(value.stream().mapToInt(Integer::intValue).toArray()));
    }

    public void putLongArray(String key, long[] value) {
        tags.put(key, new LongArrayTag(value));
    }

    public void putUUID(String key, UUID value) {
        tags.put(key, new IntArrayTag(new int[] {(int) (value.getMostSignificantBits() >> 32), (int) value.getMostSignificantBits(),
                (int) (value.getLeastSignificantBits() >> 32), (int) value.getLeastSignificantBits()}));
    }

    public UUID getUUID(String key) {
        int[] v = getIntArray(key);
        if (v.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + v.length);
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag array && array.size() == 4;
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public byte getTagType(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.getId();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        int id = getTagType(key);
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag : null;
    }

    public byte getByte(String key) {
        NumericTag tag = number(key);
        return tag == null ? 0 : tag.getAsByte();
    }

    public short getShort(String key) {
        NumericTag tag = number(key);
        return tag == null ? 0 : tag.getAsShort();
    }

    public int getInt(String key) {
        NumericTag tag = number(key);
        return tag == null ? 0 : tag.getAsInt();
    }

    public long getLong(String key) {
        NumericTag tag = number(key);
        return tag == null ? 0L : tag.getAsLong();
    }

    public float getFloat(String key) {
        NumericTag tag = number(key);
        return tag == null ? 0f : tag.getAsFloat();
    }

    public double getDouble(String key) {
        NumericTag tag = number(key);
        return tag == null ? 0d : tag.getAsDouble();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.getAsString() : "";
    }

    public byte[] getByteArray(String key) {
        return tags.get(key) instanceof ByteArrayTag tag ? tag.getAsArray() : new byte[0];
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof IntArrayTag tag ? tag.getAsArray() : new int[0];
    }

    public long[] getLongArray(String key) {
        return tags.get(key) instanceof LongArrayTag tag ? tag.getAsArray() : new long[0];
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    // A list whose elements are not of the asked type (and is not empty) reads as a new empty list.
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) return list;
        return new ListTag();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> entry : other.tags.entrySet()) {
            if (entry.getValue() instanceof CompoundTag child && tags.get(entry.getKey()) instanceof CompoundTag mine) {
                mine.merge(child);
            } else {
                tags.put(entry.getKey(), entry.getValue().copy());
            }
        }
        return this;
    }

    @Override
    public CompoundTag copy() {
        Map<String, Tag> copy = new HashMap<>();
        tags.forEach((key, value) -> copy.put(key, value.copy()));
        return new CompoundTag(copy);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().getId());
            output.writeUTF(entry.getKey());
            NbtIo.writeAnyTag(entry.getValue(), output);
        }
        output.writeByte(TAG_END);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        tags.keySet().stream().sorted().forEach(key -> {
            if (out.length() > 1) out.append(',');
            out.append(key).append(':').append(tags.get(key));
        });
        return out.append('}').toString();
    }
}
