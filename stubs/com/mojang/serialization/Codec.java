// Stand-in for DataFixerUpper com.mojang.serialization.Codec: a two-way converter between values and a DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return input == null ? DataResult.error(() -> "No input to decode") : decode(ops, input).map(Pair::getFirst);
    }

    private static <A> Codec<A> primitive(BiFunction<DynamicOps, A, Object> writer, BiFunction<DynamicOps, Object, DataResult<A>> reader) {
        return new Codec<>() {
            // The prefix is ignored here, whereas DataFixerUpper's primitive codecs merge into it
            // with mergeToPrimitive and fail if it is not empty.
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return DataResult.success((T) writer.apply(ops, input)); }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return reader.apply(ops, input).map(value -> Pair.of(value, ops.empty())); }
        };
    }

    Codec<Boolean> BOOL = Codec.<Boolean>primitive((ops, value) -> ops.createBoolean(value), (ops, input) -> ops.getBooleanValue(input));
    Codec<Integer> INT = primitive(DynamicOps::createInt, (ops, input) -> ((DataResult<Number>) ops.getNumberValue(input)).map(Number::intValue));
    Codec<Float> FLOAT = primitive(DynamicOps::createFloat, (ops, input) -> ((DataResult<Number>) ops.getNumberValue(input)).map(Number::floatValue));
    Codec<String> STRING = Codec.<String>primitive((ops, value) -> ops.createString(value), (ops, input) -> ops.getStringValue(input));

    static Codec<Integer> intRange(int minInclusive, int maxInclusive) {
        Function<Integer, DataResult<Integer>> check = value -> value >= minInclusive && value <= maxInclusive ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + minInclusive + ":" + maxInclusive + "]");
        return INT.flatXmap(check, check);
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return primary.encode(input, ops, prefix); }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<A, T>> first = primary.decode(ops, input);
                DataResult<Pair<A, T>> second = first.isSuccess() ? first : (DataResult) alternative.decode(ops, input);
                return second.isSuccess() ? second : first;
            }
        };
    }

    // Entries or elements that fail are left out of the partial result of the error.
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, entry.getKey()), value = elementCodec.encodeStart(ops, entry.getValue());
                    if (key.isError()) return key;
                    if (value.isError()) return value;
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    entries.forEach(pair -> {
                        DataResult<K> key = keyCodec.parse(ops, pair.getFirst());
                        DataResult<V> value = elementCodec.parse(ops, pair.getSecond());
                        if (key.isSuccess() && value.isSuccess()) out.put(key.getOrThrow(), value.getOrThrow());
                        key.ifError(e -> errors.add(e.message()));
                        value.ifError(e -> errors.add(e.message()));
                    });
                    return DataResult.errors(errors, Pair.of(Map.copyOf(out), ops.empty()));
                });
            }
        };
    }

    default Codec<List<A>> listOf() {
        return new Codec<>() {
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A element : input) {
                    DataResult<T> encoded = Codec.this.encodeStart(ops, element);
                    if (encoded.isError()) return encoded;
                    out.add(encoded.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(element -> Codec.this.parse(ops, element).ifSuccess(out::add).ifError(e -> errors.add(e.message())));
                    return DataResult.errors(errors, Pair.of(List.copyOf(out), ops.empty()));
                });
            }
        };
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return new Codec<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                DataResult<A> converted = (DataResult<A>) from.apply(input);
                return converted.isError() ? (DataResult) converted : Codec.this.encode(converted.getOrThrow(), ops, prefix);
            }

            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return Codec.this.decode(ops, input).flatMap(pair -> ((DataResult<S>) to.apply(pair.getFirst())).map(s -> Pair.of(s, pair.getSecond())));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default MapCodec<A> fieldOf(String name) {
        return optionalFieldOf(name).flatXmap(value -> value.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "No key " + name + " in MapLike")),
                value -> DataResult.success(Optional.of(value)));
    }

    // Strict: a missing field is empty, a present field that fails to decode is an error.
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : parse(ops, value).map(Optional::of).mapError(message -> name + ": " + message);
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                if (input.isEmpty()) return DataResult.success(prefix);
                return encodeStart(ops, input.get()).map(value -> {
                    prefix.put(name, value);
                    return prefix;
                });
            }
        };
    }

    // The default is used only for a missing field and is left out when encoding.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return new MapCodec<E>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> input) {
                return fieldOf(typeKey).decode(ops, input).flatMap(key -> {
                    Map<String, T> rest = new LinkedHashMap<>(input);
                    rest.remove(typeKey);
                    return (DataResult<E>) codec.apply(key).decode(ops, rest);
                });
            }

            public <T> DataResult<Map<String, T>> encode(E input, DynamicOps<T> ops, Map<String, T> prefix) {
                A key = type.apply(input);
                return fieldOf(typeKey).encode(key, ops, prefix).flatMap(map -> ((MapCodec<E>) codec.apply(key)).encode(input, ops, map));
            }
        }.codec();
    }

    // Returns this codec unchanged, while DataFixerUpper's stable() marks results with a stable
    // Lifecycle, which this stub does not track.
    default Codec<A> stable() { return this; }
}
