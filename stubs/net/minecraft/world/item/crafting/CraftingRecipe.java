// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.CraftingRecipe: a crafting-table recipe.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override default RecipeType<?> getType() { return RecipeType.CRAFTING; }
    CraftingBookCategory category();
}
