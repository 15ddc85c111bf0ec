// Stand-in for DataFixerUpper com.mojang.serialization.DataResult: a success or an error with an optional partial value.
package com.mojang.serialization;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Results carry no Lifecycle here, unlike DataFixerUpper's DataResult, where both successes and
 * errors also record a lifecycle that combining operations merge.
 */
@SuppressWarnings("unchecked")
public record DataResult<R>(Optional<R> result, Optional<Error<R>> error) {
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
        public String message() { return messageSupplier.get(); }
    }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(Optional.of(result), Optional.empty()); }

    public static <R> DataResult<R> error(Supplier<String> message) { return error(message, null); }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(Optional.empty(), Optional.of(new Error<>(message, Optional.ofNullable(partial))));
    }

    static <R> DataResult<R> errors(List<String> errors, R value) {
        return errors.isEmpty() ? success(value) : error(() -> String.join("; ", errors), value);
    }

    public boolean isSuccess() { return error.isEmpty(); }

    public boolean isError() { return error.isPresent(); }

    public Optional<R> resultOrPartial() { return error.map(Error::partialValue).orElse(result); }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        error.ifPresent(e -> onError.accept(e.message()));
        return resultOrPartial();
    }

    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (isError()) throw exception.apply(error.get().message());
        return result.get();
    }

    public DataResult<R> ifSuccess(Consumer<? super R> action) {
        result.ifPresent(action);
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> action) {
        error.ifPresent(action);
        return this;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return isSuccess() ? success(function.apply(result.get())) : error(error.get().messageSupplier, (T) resultOrPartial().map(function).orElse(null));
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (isSuccess()) return function.apply(result.get());
        Error<R> e = error.get();
        if (e.partialValue.isEmpty()) return error(e.messageSupplier);
        DataResult<T> next = function.apply(e.partialValue.get());
        return error(next.isSuccess() ? e.messageSupplier : () -> e.message() + "; " + next.error.get().message(), next.resultOrPartial().orElse(null));
    }

    public DataResult<R> mapError(Function<String, String> function) {
        return isSuccess() ? this : error(() -> function.apply(error.get().message()), resultOrPartial().orElse(null));
    }
}
