// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        ListTag list = new ListTag();
        input.forEach(list::add);
        return list;
    }

    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((key, value) -> tag.put(key.getAsString(), value));
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag number ? DataResult.success(number.getAsNumber())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag string ? DataResult.success(string.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) return DataResult.success(list.stream());
        if (input instanceof IntArrayTag array) return DataResult.success(IntStream.of(array.getAsArray()).mapToObj(IntTag::valueOf));
        if (input instanceof LongArrayTag array) return DataResult.success(LongStream.of(array.getAsArray()).mapToObj(LongTag::valueOf));
        if (input instanceof ByteArrayTag array) {
            byte[] bytes = array.getAsArray();
            return DataResult.success(IntStream.range(0, bytes.length).mapToObj(i -> ByteTag.valueOf(bytes[i])));
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag compound) {
            return DataResult.success(compound.getAllKeys().stream()
                    .map(key -> Pair.of((Tag) StringTag.valueOf(key), compound.get(key))));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
