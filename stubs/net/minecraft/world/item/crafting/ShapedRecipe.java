// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.ShapedRecipe: a shaped crafting recipe (built in code only).
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    final ShapedRecipePattern pattern;
    final ItemStack result;
    final String group;
    final CraftingBookCategory category;

    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result) {
        this.group = group;
        this.category = category;
        this.pattern = pattern;
        this.result = result;
    }

    @Override public boolean matches(CraftingInput input, Level level) { return pattern.matches(input); }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return width >= pattern.width() && height >= pattern.height(); }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public NonNullList<Ingredient> getIngredients() { return pattern.ingredients(); }
    @Override public String getGroup() { return group; }
    @Override public CraftingBookCategory category() { return category; }
    /**
     * Returns null here, where Minecraft returns RecipeSerializer.SHAPED_RECIPE.
     */
    @Override public RecipeSerializer<?> getSerializer() { return null; }
}
