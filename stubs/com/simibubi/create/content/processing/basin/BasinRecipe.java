// Stand-in for Create 6 com.simibubi.create.content.processing.basin.BasinRecipe: a recipe processed in a basin.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import net.minecraft.world.item.crafting.RecipeInput;

public class BasinRecipe extends StandardProcessingRecipe<RecipeInput> {
    public BasinRecipe(AllRecipeTypes typeInfo, ProcessingRecipeParams params) {
        super(typeInfo, params);
    }
}
