// Stand-in for Minecraft 1.21.1 net.minecraft.network.codec.StreamCodec: a buffer encoder and decoder pair.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return decoder.decode(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.encode(buffer, value);
            }
        };
    }

    static <B, V> StreamCodec<B, V> ofMember(StreamMemberEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return of((buffer, value) -> encoder.encode(value, buffer), decoder);
    }

    static <B, V> StreamCodec<B, V> unit(V value) {
        return of((buffer, given) -> {
            if (!given.equals(value)) throw new IllegalStateException("Can't encode '" + given + "', expected '" + value + "'");
        }, buffer -> value);
    }

    static <B, V> StreamCodec<B, V> recursive(java.util.function.UnaryOperator<StreamCodec<B, V>> factory) {
        StreamCodec<B, V>[] holder = new StreamCodec[1];
        StreamCodec<B, V> lazy = of((buffer, value) -> holder[0].encode(buffer, value), buffer -> holder[0].decode(buffer));
        holder[0] = factory.apply(lazy);
        return holder[0];
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> self = this;
        return of((buffer, value) -> self.encode(buffer, from.apply(value)), buffer -> to.apply(self.decode(buffer)));
    }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
        return operation.apply(this);
    }

    @SuppressWarnings("unchecked")
    default <S extends B> StreamCodec<S, V> cast() {
        return (StreamCodec<S, V>) this;
    }

    default <O extends io.netty.buffer.ByteBuf> StreamCodec<O, V> mapStream(Function<O, ? extends B> function) {
        StreamCodec<B, V> self = this;
        return of((buffer, value) -> self.encode(function.apply(buffer), value), buffer -> self.decode(function.apply(buffer)));
    }

    default <U> StreamCodec<B, U> dispatch(Function<? super U, ? extends V> type, Function<? super V, ? extends StreamCodec<? super B, ? extends U>> codec) {
        StreamCodec<B, V> self = this;
        return new StreamCodec<>() {
            @Override
            public U decode(B buffer) {
                return codec.apply(self.decode(buffer)).decode(buffer);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void encode(B buffer, U value) {
                V key = type.apply(value);
                self.encode(buffer, key);
                ((StreamCodec<B, U>) codec.apply(key)).encode(buffer, value);
            }
        };
    }

    @FunctionalInterface
    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }

    static <B, C, T1> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            Function<T1, C> constructor) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                T1 v1 = c1.decode(buffer);
                return constructor.apply(v1);
            }

            @Override
            public void encode(B buffer, C value) {
                c1.encode(buffer, g1.apply(value));
            }
        };
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            BiFunction<T1, T2, C> constructor) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                T1 v1 = c1.decode(buffer);
                T2 v2 = c2.decode(buffer);
                return constructor.apply(v1, v2);
            }

            @Override
            public void encode(B buffer, C value) {
                c1.encode(buffer, g1.apply(value));
                c2.encode(buffer, g2.apply(value));
            }
        };
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            Function3<T1, T2, T3, C> constructor) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                T1 v1 = c1.decode(buffer);
                T2 v2 = c2.decode(buffer);
                T3 v3 = c3.decode(buffer);
                return constructor.apply(v1, v2, v3);
            }

            @Override
            public void encode(B buffer, C value) {
                c1.encode(buffer, g1.apply(value));
                c2.encode(buffer, g2.apply(value));
                c3.encode(buffer, g3.apply(value));
            }
        };
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4,
            Function4<T1, T2, T3, T4, C> constructor) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                T1 v1 = c1.decode(buffer);
                T2 v2 = c2.decode(buffer);
                T3 v3 = c3.decode(buffer);
                T4 v4 = c4.decode(buffer);
                return constructor.apply(v1, v2, v3, v4);
            }

            @Override
            public void encode(B buffer, C value) {
                c1.encode(buffer, g1.apply(value));
                c2.encode(buffer, g2.apply(value));
                c3.encode(buffer, g3.apply(value));
                c4.encode(buffer, g4.apply(value));
            }
        };
    }

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4,
            StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            Function5<T1, T2, T3, T4, T5, C> constructor) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                T1 v1 = c1.decode(buffer);
                T2 v2 = c2.decode(buffer);
                T3 v3 = c3.decode(buffer);
                T4 v4 = c4.decode(buffer);
                T5 v5 = c5.decode(buffer);
                return constructor.apply(v1, v2, v3, v4, v5);
            }

            @Override
            public void encode(B buffer, C value) {
                c1.encode(buffer, g1.apply(value));
                c2.encode(buffer, g2.apply(value));
                c3.encode(buffer, g3.apply(value));
                c4.encode(buffer, g4.apply(value));
                c5.encode(buffer, g5.apply(value));
            }
        };
    }

    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4,
            StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            StreamCodec<? super B, T6> c6, Function<C, T6> g6,
            Function6<T1, T2, T3, T4, T5, T6, C> constructor) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                T1 v1 = c1.decode(buffer);
                T2 v2 = c2.decode(buffer);
                T3 v3 = c3.decode(buffer);
                T4 v4 = c4.decode(buffer);
                T5 v5 = c5.decode(buffer);
                T6 v6 = c6.decode(buffer);
                return constructor.apply(v1, v2, v3, v4, v5, v6);
            }

            @Override
            public void encode(B buffer, C value) {
                c1.encode(buffer, g1.apply(value));
                c2.encode(buffer, g2.apply(value));
                c3.encode(buffer, g3.apply(value));
                c4.encode(buffer, g4.apply(value));
                c5.encode(buffer, g5.apply(value));
                c6.encode(buffer, g6.apply(value));
            }
        };
    }
}
