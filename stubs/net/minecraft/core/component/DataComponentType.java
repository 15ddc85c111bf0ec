// Stand-in for Minecraft 1.21.1 net.minecraft.core.component.DataComponentType: a typed component key with its codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    // Null for a transient (not saved) component.
    Codec<T> codec();

    default boolean isTransient() { return codec() == null; }

    class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        /**
         * Ignores the stream codec, unlike vanilla, which keeps it to sync the component over the
         * network.
         */
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { return this; }

        public DataComponentType<T> build() {
            Codec<T> built = codec;
            return new DataComponentType<>() {
                @Override
                public Codec<T> codec() { return built; }

                @Override
                public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
            };
        }
    }
}
