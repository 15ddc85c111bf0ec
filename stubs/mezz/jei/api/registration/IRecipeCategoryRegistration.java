// Stand-in for JEI 19 mezz.jei.api.registration.IRecipeCategoryRegistration: where plugins add categories.
package mezz.jei.api.registration;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;
public interface IRecipeCategoryRegistration {
    void addRecipeCategories(IRecipeCategory<?>... recipeCategories);
    IJeiHelpers getJeiHelpers();
}
