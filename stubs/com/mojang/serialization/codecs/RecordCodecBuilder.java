// Stand-in for DataFixerUpper com.mojang.serialization.codecs.RecordCodecBuilder: builds record codecs from fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {}

    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    public static <O, F> RecordCodecBuilder<O, F> point(F value) {
        return new RecordCodecBuilder<>(o -> value, MapCodec.unit(value));
    }

    public static <O> Instance<O> instance() {
        return new Instance<>();
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return unbox(builder.apply(new Instance<>())).codec;
    }

    // Decodes every field, then calls the constructor; its exceptions propagate. Encodes each field through its getter.
    public static <O, R> RecordCodecBuilder<O, R> combine(List<App<Mu<O>, ?>> parts, Function<Object[], R> constructor) {
        List<RecordCodecBuilder<O, Object>> fields = new ArrayList<>();
        parts.forEach(part -> fields.add((RecordCodecBuilder<O, Object>) part));
        MapCodec<R> codec = new MapCodec<>() {
            @Override
            public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                boolean complete = true;
                for (int i = 0; i < values.length; i++) {
                    DataResult<Object> field = fields.get(i).codec.decode(ops, input);
                    if (field.isError()) errors.add(field.error().get().message());
                    if (field.resultOrPartial().isPresent()) values[i] = field.resultOrPartial().get();
                    else complete = false;
                }
                if (errors.isEmpty()) return DataResult.success(constructor.apply(values));
                if (!complete) return DataResult.error(() -> String.join("; ", errors));
                // Every failed field has a partial value: the record built from them is the partial result.
                R partial;
                try {
                    partial = constructor.apply(values);
                } catch (RuntimeException exception) {
                    partial = null;
                }
                return DataResult.error(() -> String.join("; ", errors), partial);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(R input, DynamicOps<T> ops, Map<String, T> prefix) {
                for (RecordCodecBuilder<O, Object> field : fields) {
                    DataResult<Map<String, T>> result = field.codec.encode(field.getter.apply((O) input), ops, prefix);
                    if (result.isError()) return result;
                }
                return DataResult.success(prefix);
            }
        };
        return new RecordCodecBuilder<>(o -> (R) o, codec);
    }

    public static final class Instance<O> {
        public <A> App<Mu<O>, A> point(A value) {
            return RecordCodecBuilder.point(value);
        }

        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6) {
            return new Products.P6<>(t1, t2, t3, t4, t5, t6);
        }

        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<Mu<O>, T1, T2, T3, T4, T5, T6, T7> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7) {
            return new Products.P7<>(t1, t2, t3, t4, t5, t6, t7);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8) {
            return new Products.P8<>(t1, t2, t3, t4, t5, t6, t7, t8);
        }
    }
}
