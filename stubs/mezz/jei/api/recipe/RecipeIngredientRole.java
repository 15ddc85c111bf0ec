// Stand-in for JEI 19 mezz.jei.api.recipe.RecipeIngredientRole: what a recipe slot is for.
package mezz.jei.api.recipe;
public enum RecipeIngredientRole { INPUT, OUTPUT }
