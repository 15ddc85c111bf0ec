// Stand-in for JEI 19 mezz.jei.api.gui.builder.IRecipeLayoutBuilder: adds the slots of one recipe.
package mezz.jei.api.gui.builder;
import mezz.jei.api.recipe.RecipeIngredientRole;
public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
