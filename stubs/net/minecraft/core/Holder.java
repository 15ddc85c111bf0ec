// Stand-in for Minecraft 1.21.1 net.minecraft.core.Holder: a value, optionally bound to a registry key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default boolean isBound() { return true; }
    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

    @SuppressWarnings("unchecked")
    default boolean is(TagKey<T> tag) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(tag.registry().location());
        return registry != null && registry.isIn(tag, value());
    }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    /**
     * Uses the interface's tag check, which asks the registry named by the tag, unlike Minecraft,
     * where a direct holder is in no tag.
     */
    record Direct<T>(T value) implements Holder<T> {
    }

    record Reference<T>(Registry<T> owner, ResourceKey<T> key, T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public boolean is(TagKey<T> tag) { return owner.isIn(tag, value); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
