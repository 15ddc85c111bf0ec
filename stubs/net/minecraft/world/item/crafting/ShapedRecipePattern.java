// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.ShapedRecipePattern: a shaped grid of ingredients.
package net.minecraft.world.item.crafting;

import java.util.Map;
import net.minecraft.core.NonNullList;

public record ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... pattern) {
        int width = pattern[0].length();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * pattern.length, Ingredient.EMPTY);
        for (int i = 0; i < ingredients.size(); i++) {
            char symbol = pattern[i / width].charAt(i % width);
            if (symbol != ' ') ingredients.set(i, key.get(symbol));
        }
        return new ShapedRecipePattern(width, pattern.length, ingredients);
    }

    public boolean matches(CraftingInput input) {
        if (input.width() != width || input.height() != height) return false;
        // Unlike Minecraft, the horizontally mirrored layout is not tried, so an asymmetric
        // pattern matches only as written.
        for (int i = 0; i < ingredients.size(); i++) if (!ingredients.get(i).test(input.getItem(i))) return false;
        return true;
    }
}
