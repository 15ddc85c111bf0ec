// Stand-in for JEI 19 mezz.jei.api.recipe.category.IRecipeCategory: how JEI lays out and draws one kind of recipe.
package mezz.jei.api.recipe.category;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();
    Component getTitle();
    IDrawable getIcon();
    int getWidth();
    int getHeight();
    void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses);
    /**
     * Abstract here; JEI gives draw a default body that draws nothing.
     */
    void draw(T recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY);
}
