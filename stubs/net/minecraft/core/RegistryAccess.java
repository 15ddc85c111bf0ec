// Stand-in for Minecraft 1.21.1 net.minecraft.core.RegistryAccess: access to registries by key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    Frozen BUILT_IN = fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    interface Frozen extends RegistryAccess {
    }

    @SuppressWarnings("unchecked")
    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new Frozen() {
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                return Optional.ofNullable((Registry<E>) registries.get(key.location()));
            }
        };
    }
}
