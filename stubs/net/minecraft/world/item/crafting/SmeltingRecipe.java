// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.SmeltingRecipe: the furnace recipe kind.
package net.minecraft.world.item.crafting;

public abstract class SmeltingRecipe implements Recipe<SingleRecipeInput> {
}
