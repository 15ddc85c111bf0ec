// Stand-in for Minecraft 1.21.1 net.minecraft.core.registries.BuiltInRegistries: the built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.resources.ResourceKey;

public final class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(Registry.ROOT_REGISTRY_NAME));
    public static final DefaultedMappedRegistry<Item> ITEM = registerDefaulted(Registries.ITEM, "minecraft:air");
    public static final DefaultedMappedRegistry<Block> BLOCK = registerDefaulted(Registries.BLOCK, "minecraft:air");
    public static final DefaultedMappedRegistry<Fluid> FLUID = registerDefaulted(Registries.FLUID, "minecraft:empty");
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registerSimple(Registries.BLOCK_ENTITY_TYPE);
    public static final MappedRegistry<MenuType<?>> MENU = registerSimple(Registries.MENU);
    public static final MappedRegistry<DataComponentType<?>> DATA_COMPONENT_TYPE = registerSimple(Registries.DATA_COMPONENT_TYPE);
    public static final MappedRegistry<RecipeType<?>> RECIPE_TYPE = registerSimple(Registries.RECIPE_TYPE);
    public static final MappedRegistry<RecipeSerializer<?>> RECIPE_SERIALIZER = registerSimple(Registries.RECIPE_SERIALIZER);
    public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = registerSimple(Registries.PARTICLE_TYPE);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = registerSimple(Registries.MOB_EFFECT);
    public static final MappedRegistry<Potion> POTION = registerSimple(Registries.POTION);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = registerSimple(Registries.SOUND_EVENT);
    public static final MappedRegistry<GameEvent> GAME_EVENT = registerSimple(Registries.GAME_EVENT);

    private static <T> MappedRegistry<T> registerSimple(ResourceKey<? extends Registry<T>> key) {
        return Registry.register(REGISTRY, key.location(), new MappedRegistry<>(key));
    }

    private static <T> DefaultedMappedRegistry<T> registerDefaulted(ResourceKey<? extends Registry<T>> key, String defaultKey) {
        return Registry.register(REGISTRY, key.location(), new DefaultedMappedRegistry<>(defaultKey, key));
    }
}
