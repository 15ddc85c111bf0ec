// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.ShapedRecipePattern: a shaped grid of ingredients.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;
import net.minecraft.core.NonNullList;

public final class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;

    public ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... pattern) {
        return of(key, List.of(pattern));
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        int height = pattern.size();
        int width = pattern.isEmpty() ? 0 : pattern.getFirst().length();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int y = 0; y < height; y++) {
            String row = pattern.get(y);
            for (int x = 0; x < width; x++) {
                char symbol = row.charAt(x);
                Ingredient ingredient = symbol == ' ' ? Ingredient.EMPTY : key.get(symbol);
                if (ingredient == null) {
                    throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
                ingredients.set(x + y * width, ingredient);
            }
        }
        return new ShapedRecipePattern(width, height, ingredients);
    }

    // Plain match at the grid's top-left corner, no mirroring.
    public boolean matches(CraftingInput input) {
        if (input.width() != width || input.height() != height) {
            return false;
        }
        for (int i = 0; i < ingredients.size(); i++) {
            if (!ingredients.get(i).test(input.getItem(i))) {
                return false;
            }
        }
        return true;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public NonNullList<Ingredient> ingredients() {
        return ingredients;
    }
}
