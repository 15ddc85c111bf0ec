// Stand-in for Minecraft 1.21.1 net.minecraft.util.StringRepresentable: values with a serialized name.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DynamicOps;

import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        public EnumCodec(E[] values) {
            this.values = values;
        }

        public E byName(String name) {
            for (E value : values) {
                if (value.getSerializedName().equals(name)) return value;
            }
            return null;
        }

        public E byName(String name, E fallback) {
            E value = byName(name);
            return value != null ? value : fallback;
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input.getSerializedName()));
        }

        /**
         * Only names decode here; Minecraft's enum codec also reads ordinals under compressed ops.
         */
        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(name -> {
                E value = byName(name);
                return value != null ? DataResult.success(Pair.of(value, ops.empty()))
                        : DataResult.error(() -> "Unknown element name: " + name);
            });
        }
    }
}
