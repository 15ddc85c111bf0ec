// Stand-in for JEI 19 mezz.jei.api.recipe.RecipeType: a recipe category key.
package mezz.jei.api.recipe;
import net.minecraft.resources.ResourceLocation;
public record RecipeType<T>(ResourceLocation getUid, Class<? extends T> getRecipeClass) {
    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) { return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(namespace, path), recipeClass); }
}
