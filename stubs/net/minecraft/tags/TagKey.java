// Stand-in for Minecraft 1.21.1 net.minecraft.tags.TagKey: a tag id within one registry.
package net.minecraft.tags;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Minecraft interns keys, so == holds between equal keys; here each call makes a new
        // record.
        return new TagKey<>(registry, location);
    }

    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return ResourceLocation.CODEC.xmap(location -> create(registry, location), TagKey::location);
    }

    public boolean isFor(ResourceKey<? extends Registry<?>> other) {
        return registry == other;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<TagKey<E>> cast(ResourceKey<? extends Registry<E>> other) {
        return isFor(other) ? Optional.of((TagKey<E>) this) : Optional.empty();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
