// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.alchemy.Potions: the base vanilla potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> MUNDANE = register("mundane");
    public static final Holder<Potion> THICK = register("thick");
    public static final Holder<Potion> AWKWARD = register("awkward");

    private static Holder<Potion> register(String name) {
        // Potions here have no effects or name, unlike vanilla.
        return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name), new Potion());
    }
}
