// Stand-in for Create 6 com.simibubi.create.content.kinetics.mixer.MixingRecipe: the mechanical mixer's basin recipe.
package com.simibubi.create.content.kinetics.mixer;
import com.simibubi.create.content.processing.recipe.*;
import net.minecraft.world.item.crafting.*;
/**
 * Create's MixingRecipe extends BasinRecipe; here it is a bare params-only recipe.
 */
public class MixingRecipe extends StandardProcessingRecipe<RecipeInput> {
    public static final RecipeSerializer<MixingRecipe> SERIALIZER = new StandardProcessingRecipe.Serializer<>(MixingRecipe::new);
    public static final RecipeType<MixingRecipe> TYPE = new RecipeType<>() {};
    public MixingRecipe(ProcessingRecipeParams params) { super(params); }
    @Override public RecipeSerializer<?> getSerializer() { return SERIALIZER; }
    @Override public RecipeType<?> getType() { return TYPE; }
}
