/*
 * A Create mixing recipe that reports the vapor-mixing serializer from CreateMixerCompat instead
 * of the inherited one.
 */
package com.lorvivik.tobacconistmod.compat.create;

import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;

import net.minecraft.world.item.crafting.RecipeSerializer;

public final class CreateVaporMixingRecipe extends MixingRecipe {
    public CreateVaporMixingRecipe(final ProcessingRecipeParams params) {
        super(params);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return CreateMixerCompat.VAPOR_MIXING.get();
    }
}
