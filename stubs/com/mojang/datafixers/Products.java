// Stand-in for DataFixerUpper com.mojang.datafixers.Products: the grouped fields of a record codec.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Products {
    private Products() {}

    public record P1<F extends K1, T1>(App<F, T1> t1) {
        public <T2> P2<F, T1, T2> and(App<F, T2> t2) {
            return new P2<>(t1, t2);
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of((App) t1),
                    v -> function.apply((T1) v[0]));
        }
    }

    public record P2<F extends K1, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        public <T3> P3<F, T1, T2, T3> and(App<F, T3> t3) {
            return new P3<>(t1, t2, t3);
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of((App) t1, (App) t2),
                    v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    public record P3<F extends K1, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        public <T4> P4<F, T1, T2, T3, T4> and(App<F, T4> t4) {
            return new P4<>(t1, t2, t3, t4);
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function3<T1, T2, T3, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of((App) t1, (App) t2, (App) t3),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    public record P4<F extends K1, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <T5> P5<F, T1, T2, T3, T4, T5> and(App<F, T5> t5) {
            return new P5<>(t1, t2, t3, t4, t5);
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function4<T1, T2, T3, T4, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of((App) t1, (App) t2, (App) t3, (App) t4),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }

    public record P5<F extends K1, T1, T2, T3, T4, T5>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5) {
        public <T6> P6<F, T1, T2, T3, T4, T5, T6> and(App<F, T6> t6) {
            return new P6<>(t1, t2, t3, t4, t5, t6);
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of((App) t1, (App) t2, (App) t3, (App) t4, (App) t5),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    public record P6<F extends K1, T1, T2, T3, T4, T5, T6>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6) {
        public <T7> P7<F, T1, T2, T3, T4, T5, T6, T7> and(App<F, T7> t7) {
            return new P7<>(t1, t2, t3, t4, t5, t6, t7);
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of((App) t1, (App) t2, (App) t3, (App) t4, (App) t5, (App) t6),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    public record P7<F extends K1, T1, T2, T3, T4, T5, T6, T7>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7) {
        public <T8> P8<F, T1, T2, T3, T4, T5, T6, T7, T8> and(App<F, T8> t8) {
            return new P8<>(t1, t2, t3, t4, t5, t6, t7, t8);
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of((App) t1, (App) t2, (App) t3, (App) t4, (App) t5, (App) t6, (App) t7),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }

    public record P8<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of((App) t1, (App) t2, (App) t3, (App) t4, (App) t5, (App) t6, (App) t7, (App) t8),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
        }
    }
}
