// Stand-in for Minecraft 1.21.1 net.minecraft.network.codec.ByteBufCodecs: the common stream codecs.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buffer, value) -> buffer.writeByte(value), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((buffer, value) -> buffer.writeShort(value), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of((buffer, value) -> {
        VarInt.write(buffer, value.length);
        buffer.writeBytes(value);
    }, buffer -> {
        byte[] value = new byte[VarInt.read(buffer)];
        buffer.readBytes(value);
        return value;
    });
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(FriendlyByteBuf.MAX_STRING_LENGTH);
    StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, FriendlyByteBuf::readAnyTag);
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, buffer -> {
        CompoundTag tag = FriendlyByteBuf.readNbt(buffer);
        if (tag == null) throw new IllegalStateException("Expected non-null compound tag");
        return tag;
    });
    StreamCodec<ByteBuf, Optional<CompoundTag>> OPTIONAL_COMPOUND_TAG = StreamCodec.of(
            (buffer, value) -> FriendlyByteBuf.writeNbt(buffer, value.orElse(null)),
            buffer -> Optional.ofNullable(FriendlyByteBuf.readNbt(buffer)));

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buffer, value) -> Utf8String.write(buffer, value, maxLength), buffer -> Utf8String.read(buffer, maxLength));
    }

    // Goes through NBT: a value the codec rejects fails to encode or decode (IllegalStateException).
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return fromCodec(NbtOps.INSTANCE, codec);
    }

    static <T> StreamCodec<ByteBuf, T> fromCodec(DynamicOps<Tag> ops, Codec<T> codec) {
        return StreamCodec.of(
                (buffer, value) -> FriendlyByteBuf.writeNbt(buffer, codec.encodeStart(ops, value)
                        .getOrThrow(message -> new IllegalStateException("Failed to encode: " + message + " " + value))),
                buffer -> codec.parse(ops, FriendlyByteBuf.readAnyTag(buffer))
                        .getOrThrow(message -> new IllegalStateException("Failed to decode: " + message)));
    }

    static <T> StreamCodec<ByteBuf, T> fromCodecTrusted(Codec<T> codec) {
        return fromCodec(codec);
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return ByteBufCodecs.<T>fromCodec(codec).cast();
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((buffer, value) -> {
            buffer.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buffer, v));
        }, buffer -> buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty());
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buffer, values) -> {
            VarInt.write(buffer, values.size());
            for (V value : values) codec.encode(buffer, value);
        }, buffer -> {
            int size = VarInt.read(buffer);
            C values = factory.apply(size);
            for (int i = 0; i < size; i++) values.add(codec.decode(buffer));
            return values;
        });
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory,
            StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((buffer, map) -> {
            VarInt.write(buffer, map.size());
            map.forEach((key, value) -> {
                keyCodec.encode(buffer, key);
                valueCodec.encode(buffer, value);
            });
        }, buffer -> {
            int size = VarInt.read(buffer);
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) map.put(keyCodec.decode(buffer), valueCodec.decode(buffer));
            return map;
        });
    }

    // Elements travel by id string, looked up in the built-in registry of that key.
    @SuppressWarnings("unchecked")
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> registryKey) {
        return StreamCodec.of((buffer, value) -> {
            Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
            buffer.writeResourceLocation(registry.getKey(value));
        }, buffer -> {
            Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
            ResourceLocation id = buffer.readResourceLocation();
            T value = registry.get(id);
            if (value == null) throw new IllegalStateException("Unknown " + registryKey.location() + " id " + id);
            return value;
        });
    }

    @SuppressWarnings("unchecked")
    static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> registryKey) {
        return StreamCodec.of((buffer, holder) -> {
            Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
            ResourceLocation id = holder.unwrapKey().map(ResourceKey::location).orElseGet(() -> registry.getKey(holder.value()));
            buffer.writeResourceLocation(id);
        }, buffer -> {
            Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
            ResourceLocation id = buffer.readResourceLocation();
            return registry.getHolder(id).orElseThrow(() -> new IllegalStateException("Unknown " + registryKey.location() + " id " + id));
        });
    }
}
