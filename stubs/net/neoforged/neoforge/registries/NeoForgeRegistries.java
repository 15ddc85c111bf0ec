// Stand-in for NeoForge 21.1 net.neoforged.neoforge.registries.NeoForgeRegistries: NeoForge's own registries.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.fluids.FluidType;

public final class NeoForgeRegistries {
    public static final Registry<FluidType> FLUID_TYPES = make(Keys.FLUID_TYPES);
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = make(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    private static <T> Registry<T> make(ResourceKey<Registry<T>> key) {
        // Each registry joins BuiltInRegistries.REGISTRY as this class loads, while NeoForge
        // builds them with RegistryBuilder and adds them to the root registry later, during its
        // registry setup.
        return Registry.register(BuiltInRegistries.REGISTRY, key.location(), new MappedRegistry<>(key));
    }

    public static final class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_type"));
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifier_serializers"));
    }
}
