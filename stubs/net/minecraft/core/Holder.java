// Stand-in for Minecraft 1.21.1 net.minecraft.core.Holder: a value, optionally bound to a registry key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default boolean isBound() {
        return true;
    }

    default Optional<ResourceKey<T>> unwrapKey() {
        return Optional.empty();
    }

    default boolean is(ResourceLocation id) {
        return unwrapKey().map(key -> key.location().equals(id)).orElse(false);
    }

    default boolean is(ResourceKey<T> resourceKey) {
        return unwrapKey().map(key -> key == resourceKey).orElse(false);
    }

    @SuppressWarnings("unchecked")
    default boolean is(TagKey<T> tag) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(tag.registry().location());
        return registry != null && registry.isIn(tag, value());
    }

    default String getRegisteredName() {
        return unwrapKey().map(key -> key.location().toString()).orElse("[unregistered]");
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
    }

    class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private final ResourceKey<T> key;
        private final T value;

        public Reference(Registry<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return owner.isIn(tag, value);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
