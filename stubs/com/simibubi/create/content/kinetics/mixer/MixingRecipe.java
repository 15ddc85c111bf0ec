// Stand-in for Create 6 com.simibubi.create.content.kinetics.mixer.MixingRecipe: the mechanical mixer's basin recipe.
package com.simibubi.create.content.kinetics.mixer;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.basin.BasinRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;

public class MixingRecipe extends BasinRecipe {
    public MixingRecipe(ProcessingRecipeParams params) {
        super(AllRecipeTypes.MIXING, params);
    }
}
