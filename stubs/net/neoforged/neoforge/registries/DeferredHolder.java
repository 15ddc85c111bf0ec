// Stand-in for NeoForge 21.1 net.neoforged.neoforge.registries.DeferredHolder: a holder bound to a registry entry once it exists.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return create(ResourceKey.create(registryKey, id));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    @SuppressWarnings("unchecked")
    protected Registry<R> getRegistry() {
        // NeoForge's own registries must exist before one is looked up by key.
        NeoForgeRegistries.FLUID_TYPES.getClass();
        return (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
    }

    // Binds lazily: before the registry holds the entry, get() throws.
    protected final void bind(boolean throwOnMissing) {
        if (holder != null) return;
        Registry<R> registry = getRegistry();
        if (registry != null) holder = registry.getHolder(key.location()).orElse(null);
        if (holder == null && throwOnMissing) throw new IllegalStateException("Registry entry not present: " + key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        bind(true);
        return (T) holder.value();
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    public Optional<T> asOptional() {
        return isBound() ? Optional.of(get()) : Optional.empty();
    }

    @Override
    public boolean isBound() {
        bind(false);
        return holder != null;
    }

    @Override
    public boolean is(ResourceLocation id) {
        return key.location().equals(id);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        bind(true);
        return holder.is(tag);
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any holder of the same registry key, as a registry's own reference holder.
        return this == other || other instanceof Holder<?> that && that.unwrapKey().map(key::equals).orElse(false);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
