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
public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> codec) implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {}

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return mapCodec(builder).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).codec;
    }

    // Decodes every field, then calls the constructor; if fields failed but all have partial values, the record built
    // from them is the partial result.
    public static <O, R> RecordCodecBuilder<O, R> combine(List<App<Mu<O>, ?>> parts, Function<Object[], R> constructor) {
        List<RecordCodecBuilder<O, Object>> fields = (List<RecordCodecBuilder<O, Object>>) (List<?>) parts;
        return new RecordCodecBuilder<>(o -> (R) o, new MapCodec<>() {
            public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                boolean complete = true;
                for (int i = 0; i < values.length; i++) {
                    DataResult<Object> field = fields.get(i).codec.decode(ops, input);
                    field.ifError(e -> errors.add(e.message()));
                    values[i] = field.resultOrPartial().orElse(null);
                    complete &= field.resultOrPartial().isPresent();
                }
                if (errors.isEmpty()) return DataResult.success(constructor.apply(values));
                if (!complete) return DataResult.error(() -> String.join("; ", errors));
                R partial;
                // A constructor that throws on the partial values only loses the partial here;
                // DataFixerUpper does not catch the exception.
                try {
                    partial = constructor.apply(values);
                } catch (RuntimeException exception) {
                    partial = null;
                }
                return DataResult.error(() -> String.join("; ", errors), partial);
            }

            public <T> DataResult<Map<String, T>> encode(R input, DynamicOps<T> ops, Map<String, T> prefix) {
                // Stops at the first field that fails, and on success returns prefix itself, so a
                // field's output counts only if it wrote into that map; DataFixerUpper keeps
                // encoding the other fields and gathers every error.
                for (RecordCodecBuilder<O, Object> field : fields) {
                    DataResult<Map<String, T>> result = field.codec.encode(field.getter.apply((O) input), ops, prefix);
                    if (result.isError()) return result;
                }
                return DataResult.success(prefix);
            }
        });
    }

    /**
     * Offers group for one to four fields and for six only, unlike DataFixerUpper, whose Instance
     * takes up to sixteen; a five-field record has no overload here.
     */
    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) { return new Products.P1<>(t1); }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) { return new Products.P2<>(t1, t2); }

        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6) {
            return new Products.P6<>(t1, t2, t3, t4, t5, t6);
        }
    }
}
