// Stand-in for Minecraft 1.21.1 net.minecraft.core.component.DataComponentType: a typed component key with its codecs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    Codec<DataComponentType<?>> CODEC = Codec.lazyInitialized(BuiltInRegistries.DATA_COMPONENT_TYPE::byNameCodec);
    StreamCodec<RegistryFriendlyByteBuf, DataComponentType<?>> STREAM_CODEC = ByteBufCodecs.registry(Registries.DATA_COMPONENT_TYPE);

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    // Null for a transient (not saved) component.
    Codec<T> codec();

    default Codec<T> codecOrThrow() {
        Codec<T> codec = codec();
        if (codec == null) throw new IllegalStateException(this + " is not a persistent component");
        return codec;
    }

    // Null when the component is not synchronized.
    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    default boolean isTransient() {
        return codec() == null;
    }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public Builder<T> cacheEncoding() {
            return this;
        }

        public DataComponentType<T> build() {
            Codec<T> builtCodec = codec;
            StreamCodec<? super RegistryFriendlyByteBuf, T> builtStream = streamCodec;
            return new DataComponentType<>() {
                @Override
                public Codec<T> codec() {
                    return builtCodec;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() {
                    return builtStream;
                }

                @Override
                public String toString() {
                    Object key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
                    return key != null ? key.toString() : "DataComponentType[unregistered]";
                }
            };
        }
    }
}
