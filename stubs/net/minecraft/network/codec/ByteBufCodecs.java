// Stand-in for Minecraft 1.21.1 net.minecraft.network.codec.ByteBufCodecs: the common stream codecs.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.VarInt;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);

    // Goes through NBT: a value the codec rejects fails to encode or decode (IllegalStateException).
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of((buffer, value) -> FriendlyByteBuf.writeNbt(buffer, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow()),
                buffer -> codec.parse(NbtOps.INSTANCE, FriendlyByteBuf.readAnyTag(buffer)).getOrThrow());
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        // Ignores the buffer's registries, unlike Minecraft, which encodes through RegistryOps.
        return ByteBufCodecs.<T>fromCodec(codec).cast();
    }

    @SuppressWarnings("unchecked")
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> registryKey) {
        java.util.function.Supplier<Registry<T>> registry = () -> (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
        // Writes the id text from the built-in registries; Minecraft writes a numeric id from the
        // buffer's registries.
        return StreamCodec.of((buffer, value) -> buffer.writeResourceLocation(registry.get().getKey(value)), buffer -> registry.get().get(buffer.readResourceLocation()));
    }
}
