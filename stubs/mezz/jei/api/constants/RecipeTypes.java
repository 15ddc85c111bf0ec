// Stand-in for JEI 19 mezz.jei.api.constants.RecipeTypes: JEI's vanilla recipe types.
package mezz.jei.api.constants;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.crafting.*;
public final class RecipeTypes {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final RecipeType<RecipeHolder<CraftingRecipe>> CRAFTING = (RecipeType) RecipeType.create("minecraft", "crafting", RecipeHolder.class);
}
