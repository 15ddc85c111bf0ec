// Stand-in for Create 6 com.simibubi.create.content.processing.recipe.ProcessingRecipeParams: ingredients, results, time, heat.
package com.simibubi.create.content.processing.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class ProcessingRecipeParams {
    public static final MapCodec<ProcessingRecipeParams> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.listOf().optionalFieldOf("ingredients", List.of()).forGetter(params -> params.ingredients),
            ItemStack.CODEC.listOf().optionalFieldOf("results", List.of()).forGetter(params -> params.results),
            Codec.INT.optionalFieldOf("processing_time", 0).forGetter(params -> params.processingDuration),
            Codec.STRING.optionalFieldOf("heat_requirement", "none").forGetter(params -> params.requiredHeat)
    ).apply(instance, ProcessingRecipeParams::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, ProcessingRecipeParams> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

    protected final List<Ingredient> ingredients;
    protected final List<ItemStack> results;
    protected final int processingDuration;
    protected final String requiredHeat;

    public ProcessingRecipeParams(List<Ingredient> ingredients, List<ItemStack> results, int processingDuration, String requiredHeat) {
        this.ingredients = List.copyOf(ingredients);
        this.results = List.copyOf(results);
        this.processingDuration = processingDuration;
        this.requiredHeat = requiredHeat;
    }

    public List<Ingredient> ingredients() {
        return ingredients;
    }

    public List<ItemStack> results() {
        return results;
    }

    public int processingDuration() {
        return processingDuration;
    }

    public String requiredHeat() {
        return requiredHeat;
    }
}
