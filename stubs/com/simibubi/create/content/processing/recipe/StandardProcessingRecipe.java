// Stand-in for Create 6 com.simibubi.create.content.processing.recipe.StandardProcessingRecipe: params-only recipes and their serializer.
package com.simibubi.create.content.processing.recipe;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.AllRecipeTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;

public abstract class StandardProcessingRecipe<I extends RecipeInput> extends ProcessingRecipe<I, ProcessingRecipeParams> {
    public StandardProcessingRecipe(AllRecipeTypes typeInfo, ProcessingRecipeParams params) {
        super(typeInfo, params);
    }

    public static class Serializer<R extends StandardProcessingRecipe<?>> implements RecipeSerializer<R> {
        private final MapCodec<R> codec;
        private final StreamCodec<RegistryFriendlyByteBuf, R> streamCodec;

        public Serializer(ProcessingRecipe.Factory<ProcessingRecipeParams, R> factory) {
            this.codec = ProcessingRecipeParams.CODEC.xmap(factory::create, recipe -> recipe.params);
            this.streamCodec = ProcessingRecipeParams.STREAM_CODEC.map(factory::create, recipe -> recipe.params);
        }

        @Override
        public MapCodec<R> codec() {
            return codec;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, R> streamCodec() {
            return streamCodec;
        }
    }
}
