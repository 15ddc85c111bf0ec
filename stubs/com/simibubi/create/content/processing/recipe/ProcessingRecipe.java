// Stand-in for Create 6 com.simibubi.create.content.processing.recipe.ProcessingRecipe: a recipe built from params.
package com.simibubi.create.content.processing.recipe;

import com.simibubi.create.AllRecipeTypes;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public abstract class ProcessingRecipe<I extends RecipeInput, P extends ProcessingRecipeParams> implements Recipe<I> {
    protected final AllRecipeTypes typeInfo;
    protected final P params;

    public ProcessingRecipe(AllRecipeTypes typeInfo, P params) {
        this.typeInfo = typeInfo;
        this.params = params;
    }

    public P getParams() {
        return params;
    }

    public int getProcessingDuration() {
        return params.processingDuration();
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> list = NonNullList.create();
        list.addAll(params.ingredients());
        return list;
    }

    // Create matches basin recipes against the basin itself, which the stand-in does not run.
    @Override
    public boolean matches(I input, Level level) {
        return false;
    }

    @Override
    public ItemStack assemble(I input, HolderLookup.Provider registries) {
        return getResultItem(registries).copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return params.results().isEmpty() ? ItemStack.EMPTY : params.results().getFirst();
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return typeInfo.getSerializer();
    }

    @Override
    public RecipeType<?> getType() {
        return typeInfo.getType();
    }

    public interface Factory<P extends ProcessingRecipeParams, R extends ProcessingRecipe<?, P>> {
        R create(P params);
    }
}
