// Stand-in for Minecraft 1.21.1 net.minecraft.core.DefaultedMappedRegistry: a MappedRegistry with a default entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    @Override
    public T get(ResourceLocation id) {
        T value = id == null ? null : super.get(id);
        return value != null ? value : super.get(defaultKey);
    }

    @Override
    public ResourceLocation getKey(T value) {
        ResourceLocation id = super.getKey(value);
        return id != null ? id : defaultKey;
    }

    @Override
    public T byId(int id) {
        T value = super.byId(id);
        return value != null ? value : super.get(defaultKey);
    }
}
