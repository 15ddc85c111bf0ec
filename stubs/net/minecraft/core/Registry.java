// Stand-in for Minecraft 1.21.1 net.minecraft.core.Registry: an id-to-value registry with tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Map;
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

    Optional<ResourceKey<T>> getResourceKey(T value);

    int getId(T value);

    T byId(int id);

    T get(ResourceLocation id);

    T get(ResourceKey<T> key);

    default Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(containsKey(id) ? get(id) : null);
    }

    default Optional<T> getOptional(ResourceKey<T> key) {
        return key == null ? Optional.empty() : getOptional(key.location());
    }

    default T getOrThrow(ResourceKey<T> key) {
        return getOptional(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    Set<ResourceLocation> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Set<ResourceKey<T>> registryKeySet();

    boolean containsKey(ResourceLocation id);

    default boolean containsKey(ResourceKey<T> key) {
        return containsKey(key.location());
    }

    int size();

    default Stream<T> stream() {
        return StreamSupport.stream(spliterator(), false);
    }

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    default Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    Stream<Holder.Reference<T>> holders();

    // A registered value's holder, or a direct holder for an unregistered one.
    Holder<T> wrapAsHolder(T value);

    // Tag membership read from data/<ns>/tags/<registry>/<path>.json on the classpath (union of all roots).
    boolean isIn(TagKey<T> tag, T value);

    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    HolderLookup.RegistryLookup<T> asLookup();

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> containsKey(id) ? DataResult.success(get(id)) : DataResult.error(() -> "Unknown registry key in " + key() + ": " + id),
                value -> {
                    ResourceLocation id = getResourceKey(value).map(ResourceKey::location).orElse(null);
                    return id != null ? DataResult.success(id) : DataResult.error(() -> "Unknown registry element in " + key() + ": " + value);
                });
    }

    default Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                holder -> holder.unwrapKey().map(key -> DataResult.success(key.location()))
                        .orElseGet(() -> DataResult.error(() -> "Unregistered holder in " + key() + ": " + holder)));
    }

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((MappedRegistry<V>) registry).register(key, value, RegistrationInfo.BUILT_IN);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registerForHolder(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return ((MappedRegistry<T>) registry).register(key, value, RegistrationInfo.BUILT_IN);
    }
}
