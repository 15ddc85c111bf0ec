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

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @SuppressWarnings("unchecked")
    private Holder<R> holder() {
        NeoForgeRegistries.FLUID_TYPES.getClass();
        if (holder == null) holder = ((Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry())).getHolder(key.location()).orElse(null);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // An unbound entry throws IllegalStateException in this stub, whereas NeoForge's
        // DeferredHolder fails with a NullPointerException.
        if (holder() == null) throw new IllegalStateException("Registry entry not present: " + key);
        return (T) holder.value();
    }

    @Override public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
    @Override public boolean isBound() { return holder() != null; }
    @Override public boolean is(TagKey<R> tag) { get(); return holder.is(tag); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Holder<?> that && that.unwrapKey().map(key::equals).orElse(false);
    }

    @Override public int hashCode() { return key.hashCode(); }
}
