// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.RecipeHolder: a recipe with its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    @Override
    public boolean equals(Object other) { return other instanceof RecipeHolder<?> holder && id.equals(holder.id); }

    @Override
    public int hashCode() { return id.hashCode(); }
}
