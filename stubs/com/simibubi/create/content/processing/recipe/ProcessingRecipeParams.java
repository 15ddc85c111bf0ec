// Stand-in for Create 6 com.simibubi.create.content.processing.recipe.ProcessingRecipeParams: ingredients, results, time.
package com.simibubi.create.content.processing.recipe;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
/**
 * Keeps only item ingredients, item results and time; Create's params also carry fluids, output
 * chances and a heat requirement.
 */
public record ProcessingRecipeParams(List<Ingredient> ingredients, List<ItemStack> results, int processingDuration) {
    public static final MapCodec<ProcessingRecipeParams> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.listOf().optionalFieldOf("ingredients", List.of()).forGetter(ProcessingRecipeParams::ingredients),
            ItemStack.CODEC.listOf().optionalFieldOf("results", List.of()).forGetter(ProcessingRecipeParams::results),
            Codec.INT.optionalFieldOf("processing_time", 0).forGetter(ProcessingRecipeParams::processingDuration)
    ).apply(instance, ProcessingRecipeParams::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, ProcessingRecipeParams> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());
}
