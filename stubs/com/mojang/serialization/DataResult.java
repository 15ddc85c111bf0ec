// Stand-in for DataFixerUpper com.mojang.serialization.DataResult: a success or an error with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
        public String message() {
            return messageSupplier.get();
        }

        public Optional<R> resultOrPartial() {
            return partialValue;
        }
    }

    private final Optional<R> result;
    private final Error<R> error;

    private DataResult(Optional<R> result, Error<R> error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(Optional.empty(), new Error<>(message, Optional.empty()));
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(Optional.empty(), new Error<>(message, Optional.ofNullable(partial)));
    }

    public Optional<R> result() {
        return result;
    }

    public Optional<Error<R>> error() {
        return Optional.ofNullable(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    public Optional<R> resultOrPartial() {
        return error == null ? result : error.partialValue();
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error.message());
        return resultOrPartial();
    }

    public Optional<R> partialOrThrow() {
        return resultOrPartial();
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (error != null) throw exception.apply(error.message());
        return result.get();
    }

    public R getPartialOrThrow() {
        if (error != null && error.partialValue().isEmpty()) throw new IllegalStateException(error.message());
        return resultOrPartial().get();
    }

    public R getPartialOrThrow(Function<String, ? extends RuntimeException> exception) {
        if (error != null && error.partialValue().isEmpty()) throw exception.apply(error.message());
        return resultOrPartial().get();
    }

    public DataResult<R> ifSuccess(Consumer<? super R> action) {
        result.ifPresent(action);
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> action) {
        if (error != null) action.accept(error);
        return this;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        if (error == null) return success(function.apply(result.get()));
        return new DataResult<>(Optional.empty(), new Error<>(error.messageSupplier(), error.partialValue().map(function)));
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (error == null) return function.apply(result.get());
        if (error.partialValue().isEmpty()) return error(error.messageSupplier());
        DataResult<T> next = function.apply(error.partialValue().get());
        Supplier<String> message = next.error == null ? error.messageSupplier()
                : () -> error.message() + "; " + next.error.message();
        return new DataResult<>(Optional.empty(), new Error<>(message, next.resultOrPartial()));
    }

    public <R2, S> DataResult<S> apply2(BiFunction<R, R2, S> function, DataResult<R2> second) {
        return flatMap(a -> second.map(b -> function.apply(a, b)));
    }

    public DataResult<R> mapError(Function<String, String> function) {
        if (error == null) return this;
        return new DataResult<>(Optional.empty(), new Error<>(() -> function.apply(error.message()), error.partialValue()));
    }

    public DataResult<R> setPartial(R partial) {
        if (error == null) return this;
        return new DataResult<>(Optional.empty(), new Error<>(error.messageSupplier(), Optional.ofNullable(partial)));
    }

    public DataResult<R> promotePartial(Consumer<String> onError) {
        if (error == null) return this;
        onError.accept(error.message());
        return error.partialValue().map(DataResult::success).orElse(this);
    }

    @Override
    public String toString() {
        return error == null ? "DataResult.Success[" + result.get() + "]" : "DataResult.Error['" + error.message() + "']";
    }
}
