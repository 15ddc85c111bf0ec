// Stand-in for Create 6 com.simibubi.create.content.processing.recipe.StandardProcessingRecipe: params-only recipes and their serializer.
package com.simibubi.create.content.processing.recipe;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
/**
 * Create's processing recipes also roll chanced outputs and check a heat requirement; this base
 * has neither.
 */
public abstract class StandardProcessingRecipe<I extends RecipeInput> implements Recipe<I> {
    protected final ProcessingRecipeParams params;
    public StandardProcessingRecipe(ProcessingRecipeParams params) { this.params = params; }
    // Create matches basin recipes against the basin itself, which the stand-in does not run.
    @Override public boolean matches(I input, Level level) { return false; }
    @Override public ItemStack assemble(I input, HolderLookup.Provider registries) { return getResultItem(registries).copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return params.results().isEmpty() ? ItemStack.EMPTY : params.results().getFirst(); }
    public record Serializer<R extends StandardProcessingRecipe<?>>(Function<ProcessingRecipeParams, R> factory) implements RecipeSerializer<R> {
        @Override public MapCodec<R> codec() { return ProcessingRecipeParams.CODEC.xmap(factory, recipe -> recipe.params); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, R> streamCodec() { return ProcessingRecipeParams.STREAM_CODEC.map(factory, recipe -> recipe.params); }
    }
}
