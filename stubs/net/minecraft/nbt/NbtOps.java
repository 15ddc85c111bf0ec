// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    static final Codec<Tag> TAG_CODEC = new Codec<>() {
        public <T> DataResult<T> encode(Tag input, DynamicOps<T> ops, T prefix) { return DataResult.success(INSTANCE.convertTo(ops, input)); }

        public <T> DataResult<Pair<Tag, T>> decode(DynamicOps<T> ops, T input) { return DataResult.success(Pair.of(ops.convertTo(INSTANCE, input), ops.empty())); }
    };

    public Tag empty() { return EndTag.INSTANCE; }

    /**
     * Keeps the given number as is; vanilla's createNumeric makes a double tag.
     */
    public Tag createNumeric(Number value) { return new NumericTag(value); }

    public Tag createString(String value) { return StringTag.valueOf(value); }

    /**
     * Always builds a ListTag; vanilla builds an int, long or byte array tag when every element is
     * that numeric type.
     */
    public Tag createList(Stream<Tag> input) {
        ListTag list = new ListTag();
        input.forEach(list::add);
        return list;
    }

    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((key, value) -> tag.put(key.getAsString(), value));
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag number ? DataResult.success(number.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag string ? DataResult.success(string.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) return DataResult.success(list.stream());
        if (input instanceof IntArrayTag array) return DataResult.success(Arrays.stream(array.getAsArray()).mapToObj(NumericTag::new));
        return DataResult.error(() -> "Not a list: " + input);
    }

    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag compound) {
            return DataResult.success(compound.getAllKeys().stream().map(key -> Pair.of(StringTag.valueOf(key), compound.get(key))));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }
}
