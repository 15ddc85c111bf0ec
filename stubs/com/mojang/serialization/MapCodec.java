// Stand-in for DataFixerUpper com.mojang.serialization.MapCodec: a codec for the fields of one map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(value.get());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return DataResult.success(prefix);
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                Map<String, T> fields = new LinkedHashMap<>();
                if (prefix != null && !prefix.equals(ops.empty())) {
                    DataResult<Map<String, T>> old = readMap(ops, prefix);
                    if (old.isError()) return DataResult.error(old.error().get().messageSupplier());
                    fields.putAll(old.getOrThrow());
                }
                return self.encode(input, ops, fields).map(map -> {
                    Map<T, T> out = new LinkedHashMap<>();
                    map.forEach((key, value) -> out.put(ops.createString(key), value));
                    return ops.createMap(out);
                });
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return readMap(ops, input).flatMap(map -> self.decode(ops, map)).map(value -> Pair.of(value, ops.empty()));
            }
        };
    }

    private static <T> DataResult<Map<String, T>> readMap(DynamicOps<T> ops, T input) {
        return ops.getMapValues(input).flatMap(entries -> {
            Map<String, T> map = new LinkedHashMap<>();
            StringBuilder errors = new StringBuilder();
            entries.forEach(pair -> ops.getStringValue(pair.getFirst())
                    .ifSuccess(key -> map.put(key, pair.getSecond()))
                    .ifError(e -> errors.append(e.message())));
            return errors.isEmpty() ? DataResult.success(map) : DataResult.error(errors::toString);
        });
    }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                    Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).flatMap(value -> to.apply(value).map(s -> (S) s));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> prefix) {
                DataResult<? extends A> converted = from.apply(input);
                if (converted.isError()) return DataResult.error(converted.error().get().messageSupplier());
                return self.encode(converted.getOrThrow(), ops, prefix);
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    public MapCodec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                Map<T, T> map = new LinkedHashMap<>();
                input.forEach((key, value) -> map.put(ops.createString(key), value));
                return codec.parse(ops, ops.createMap(map));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return codec.encodeStart(ops, input).flatMap(encoded -> readMap(ops, encoded)).map(map -> {
                    prefix.putAll(map);
                    return prefix;
                });
            }
        };
    }
}
