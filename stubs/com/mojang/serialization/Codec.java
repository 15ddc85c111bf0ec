// Stand-in for DataFixerUpper com.mojang.serialization.Codec: a two-way converter between values and a DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        if (input == null) return DataResult.error(() -> "No input to decode");
        return decode(ops, input).map(Pair::getFirst);
    }

    // Builds a codec from primitive read and write functions of the ops.
    private static <A> Codec<A> primitive(String name, PrimitiveWriter<A> writer, PrimitiveReader<A> reader) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success(writer.write(ops, input));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return reader.read(ops, input).map(value -> Pair.of(value, ops.empty()));
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    interface PrimitiveWriter<A> {
        <T> T write(DynamicOps<T> ops, A value);
    }

    interface PrimitiveReader<A> {
        <T> DataResult<A> read(DynamicOps<T> ops, T input);
    }

    Codec<Boolean> BOOL = primitive("Bool", new PrimitiveWriter<>() {
        public <T> T write(DynamicOps<T> ops, Boolean value) { return ops.createBoolean(value); }
    }, new PrimitiveReader<>() {
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
    });
    Codec<Byte> BYTE = primitive("Byte", new PrimitiveWriter<>() {
        public <T> T write(DynamicOps<T> ops, Byte value) { return ops.createByte(value); }
    }, new PrimitiveReader<>() {
        public <T> DataResult<Byte> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::byteValue); }
    });
    Codec<Short> SHORT = primitive("Short", new PrimitiveWriter<>() {
        public <T> T write(DynamicOps<T> ops, Short value) { return ops.createShort(value); }
    }, new PrimitiveReader<>() {
        public <T> DataResult<Short> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::shortValue); }
    });
    Codec<Integer> INT = primitive("Int", new PrimitiveWriter<>() {
        public <T> T write(DynamicOps<T> ops, Integer value) { return ops.createInt(value); }
    }, new PrimitiveReader<>() {
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
    });
    Codec<Long> LONG = primitive("Long", new PrimitiveWriter<>() {
        public <T> T write(DynamicOps<T> ops, Long value) { return ops.createLong(value); }
    }, new PrimitiveReader<>() {
        public <T> DataResult<Long> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); }
    });
    Codec<Float> FLOAT = primitive("Float", new PrimitiveWriter<>() {
        public <T> T write(DynamicOps<T> ops, Float value) { return ops.createFloat(value); }
    }, new PrimitiveReader<>() {
        public <T> DataResult<Float> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); }
    });
    Codec<Double> DOUBLE = primitive("Double", new PrimitiveWriter<>() {
        public <T> T write(DynamicOps<T> ops, Double value) { return ops.createDouble(value); }
    }, new PrimitiveReader<>() {
        public <T> DataResult<Double> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::doubleValue); }
    });
    Codec<String> STRING = primitive("String", new PrimitiveWriter<>() {
        public <T> T write(DynamicOps<T> ops, String value) { return ops.createString(value); }
    }, new PrimitiveReader<>() {
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    });

    static Codec<Integer> intRange(int minInclusive, int maxInclusive) {
        return INT.validate(value -> value >= minInclusive && value <= maxInclusive ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + minInclusive + ":" + maxInclusive + "]"));
    }

    static Codec<Float> floatRange(float minInclusive, float maxInclusive) {
        return FLOAT.validate(value -> value >= minInclusive && value <= maxInclusive ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + minInclusive + ":" + maxInclusive + "]"));
    }

    static Codec<Double> doubleRange(double minInclusive, double maxInclusive) {
        return DOUBLE.validate(value -> value >= minInclusive && value <= maxInclusive ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + minInclusive + ":" + maxInclusive + "]"));
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return element.listOf();
    }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
        return new Codec<>() {
            private Codec<A> codec;

            private Codec<A> get() {
                if (codec == null) codec = supplier.get();
                return codec;
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return get().encode(input, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return get().decode(ops, input);
            }
        };
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return primary.encode(input, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<A, T>> first = primary.decode(ops, input);
                if (first.isSuccess()) return first;
                DataResult<A> second = alternative.parse(ops, input).map(a -> (A) a);
                return second.isSuccess() ? second.map(a -> Pair.of(a, ops.empty())) : first;
            }
        };
    }

    // Tries the first codec, then the second.
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(left -> first.encode(left, ops, prefix), right -> second.encode(right, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<F> left = first.parse(ops, input);
                if (left.isSuccess()) return DataResult.success(Pair.of(Either.left(left.getOrThrow()), ops.empty()));
                DataResult<S> right = second.parse(ops, input);
                if (right.isSuccess()) return DataResult.success(Pair.of(Either.right(right.getOrThrow()), ops.empty()));
                return DataResult.error(() -> "Failed to parse either. First: " + left.error().get().message()
                        + "; Second: " + right.error().get().message());
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, entry.getKey());
                    if (key.isError()) return DataResult.error(key.error().get().messageSupplier());
                    DataResult<T> value = elementCodec.encodeStart(ops, entry.getValue());
                    if (value.isError()) return DataResult.error(value.error().get().messageSupplier());
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            @Override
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
                    Pair<Map<K, V>, T> result = Pair.of(Map.copyOf(out), ops.empty());
                    return errors.isEmpty() ? DataResult.success(result)
                            : DataResult.error(() -> String.join("; ", errors), result);
                });
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A element : input) {
                    DataResult<T> encoded = self.encodeStart(ops, element);
                    if (encoded.isError()) return DataResult.error(encoded.error().get().messageSupplier());
                    out.add(encoded.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(element -> self.parse(ops, element)
                            .ifSuccess(out::add).ifError(e -> errors.add(e.message())));
                    Pair<List<A>, T> result = Pair.of(List.copyOf(out), ops.empty());
                    return errors.isEmpty() ? DataResult.success(result)
                            : DataResult.error(() -> String.join("; ", errors), result);
                });
            }
        };
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                DataResult<? extends A> converted = from.apply(input);
                if (converted.isError()) return DataResult.error(converted.error().get().messageSupplier());
                return self.encode(converted.getOrThrow(), ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(pair -> {
                    DataResult<? extends S> converted = to.apply(pair.getFirst());
                    if (converted.isError()) return DataResult.error(converted.error().get().messageSupplier());
                    return DataResult.success(Pair.of((S) converted.getOrThrow(), pair.getSecond()));
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatComapMap(Function<? super A, ? extends S> to,
                                      Function<? super S, ? extends DataResult<? extends A>> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), from);
    }

    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in MapLike");
                return self.parse(ops, value).mapError(message -> name + ": " + message);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encodeStart(ops, input).map(value -> {
                    prefix.put(name, value);
                    return prefix;
                });
            }
        };
    }

    // Strict: a missing field is empty, a present field that fails to decode is an error.
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.success(Optional.empty());
                return self.parse(ops, value).map(Optional::of).mapError(message -> name + ": " + message);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                if (input.isEmpty()) return DataResult.success(prefix);
                return self.encodeStart(ops, input.get()).map(value -> {
                    prefix.put(name, value);
                    return prefix;
                });
            }
        };
    }

    // The default is used only for a missing field and is left out when encoding.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue),
                value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    // A present field that fails to decode gives the default instead of an error.
    default MapCodec<A> lenientOptionalFieldOf(String name, A defaultValue) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return DataResult.success(value == null ? defaultValue : self.parse(ops, value).result().orElse(defaultValue));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.optionalFieldOf(name, defaultValue).encode(input, ops, prefix);
            }
        };
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            @Override
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> input) {
                T typeValue = input.get(typeKey);
                if (typeValue == null) return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]");
                return self.parse(ops, typeValue).flatMap(key -> {
                    Map<String, T> rest = new LinkedHashMap<>(input);
                    rest.remove(typeKey);
                    return codec.apply(key).decode(ops, rest).map(value -> (E) value);
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<Map<String, T>> encode(E input, DynamicOps<T> ops, Map<String, T> prefix) {
                A key = type.apply(input);
                DataResult<T> encodedKey = self.encodeStart(ops, key);
                if (encodedKey.isError()) return DataResult.error(encodedKey.error().get().messageSupplier());
                prefix.put(typeKey, encodedKey.getOrThrow());
                return ((MapCodec<E>) codec.apply(key)).encode(input, ops, prefix);
            }
        }.codec();
    }

    default Codec<A> stable() {
        return this;
    }
}
