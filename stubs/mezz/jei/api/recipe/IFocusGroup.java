// Stand-in for JEI 19 mezz.jei.api.recipe.IFocusGroup: the focused ingredients (always none here).
package mezz.jei.api.recipe;
public interface IFocusGroup {}
