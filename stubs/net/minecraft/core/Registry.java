// Stand-in for Minecraft 1.21.1 net.minecraft.core.Registry: an id-to-value registry with tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation ROOT_REGISTRY_NAME = ResourceLocation.withDefaultNamespace("root");

    ResourceKey<? extends Registry<T>> key();
    ResourceLocation getKey(T value);
    int getId(T value);
    T byId(int id);
    T get(ResourceLocation id);
    boolean containsKey(ResourceLocation id);
    Set<ResourceLocation> keySet();
    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);
    Holder<T> wrapAsHolder(T value);
    // Tag membership read from data/<ns>/tags/<registry>/<path>.json on the classpath (union of all roots).
    boolean isIn(TagKey<T> tag, T value);
    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }

    default Codec<T> byNameCodec() {
        // Encoding does not check that the value is registered, unlike Minecraft, which gives an
        // error for an unregistered value.
        return ResourceLocation.CODEC.flatXmap(id -> containsKey(id) ? DataResult.success(get(id)) : DataResult.error(() -> "Unknown registry key in " + key() + ": " + id),
                value -> DataResult.success(getKey(value)));
    }

    default Codec<Holder<T>> holderByNameCodec() { return byNameCodec().xmap(this::wrapAsHolder, Holder::value); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
    }
}
