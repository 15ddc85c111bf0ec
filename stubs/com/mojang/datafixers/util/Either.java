// Stand-in for DataFixerUpper com.mojang.datafixers.util.Either: one of two values.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;

    private Either(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value);
    }

    public Optional<L> left() {
        return Optional.ofNullable(left);
    }

    public Optional<R> right() {
        return Optional.ofNullable(right);
    }

    public <T> T map(Function<? super L, ? extends T> leftFunction, Function<? super R, ? extends T> rightFunction) {
        return left != null ? leftFunction.apply(left) : rightFunction.apply(right);
    }

    public <C, D> Either<C, D> mapBoth(Function<? super L, ? extends C> leftFunction, Function<? super R, ? extends D> rightFunction) {
        return left != null ? left(leftFunction.apply(left)) : right(rightFunction.apply(right));
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (left != null) consumer.accept(left);
        return this;
    }

    public Either<L, R> ifRight(Consumer<? super R> consumer) {
        if (right != null) consumer.accept(right);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Either<?, ?> other && java.util.Objects.equals(left, other.left)
                && java.util.Objects.equals(right, other.right);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(left, right);
    }

    @Override
    public String toString() {
        return left != null ? "Left[" + left + "]" : "Right[" + right + "]";
    }
}
