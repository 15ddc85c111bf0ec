// Stand-in for JEI 19 mezz.jei.api.gui.ingredient.IRecipeSlotsView: the laid-out slots of a shown recipe.
package mezz.jei.api.gui.ingredient;
public interface IRecipeSlotsView {}
