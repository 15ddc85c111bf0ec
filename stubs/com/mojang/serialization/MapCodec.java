// Stand-in for DataFixerUpper com.mojang.serialization.MapCodec: a codec for the fields of one map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

@SuppressWarnings("unchecked")
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) { return DataResult.success(value.get()); }

            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) { return DataResult.success(prefix); }
        };
    }

    // Encoding onto a non-empty prefix keeps the prefix's fields.
    public Codec<A> codec() {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                DataResult<Map<String, T>> fields = prefix == null || prefix.equals(ops.empty()) ? DataResult.success(new LinkedHashMap<>()) : readMap(ops, prefix);
                return fields.flatMap(map -> MapCodec.this.encode(input, ops, map)).map(map -> {
                    Map<T, T> out = new LinkedHashMap<>();
                    map.forEach((key, value) -> out.put(ops.createString(key), value));
                    return ops.createMap(out);
                });
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                // The decoded value is paired with ops.empty() as the remainder, whereas
                // DataFixerUpper pairs it with the input itself.
                return readMap(ops, input).flatMap(map -> MapCodec.this.decode(ops, map)).map(value -> Pair.of(value, ops.empty()));
            }
        };
    }

    private static <T> DataResult<Map<String, T>> readMap(DynamicOps<T> ops, T input) {
        return ops.getMapValues(input).map(entries -> {
            Map<String, T> map = new LinkedHashMap<>();
            // Entries whose key is not a string are dropped here; DataFixerUpper hands the map
            // codec the whole input as a MapLike instead.
            entries.forEach(pair -> ops.getStringValue(pair.getFirst()).ifSuccess(key -> map.put(key, pair.getSecond())));
            return map;
        });
    }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return MapCodec.this.decode(ops, input).flatMap(value -> (DataResult<S>) to.apply(value));
            }

            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> prefix) {
                return ((DataResult<A>) from.apply(input)).flatMap(value -> MapCodec.this.encode(value, ops, prefix));
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
}
