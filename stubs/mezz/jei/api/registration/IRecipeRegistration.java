// Stand-in for JEI 19 mezz.jei.api.registration.IRecipeRegistration: where plugins add recipes.
package mezz.jei.api.registration;
import java.util.List;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);
    IJeiHelpers getJeiHelpers();
}
