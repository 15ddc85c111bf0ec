/*
 * Defines a recipe that turns one to three counted ingredients into a result item. The recipe is
 * loaded from data through CODEC, and the network codec reuses CODEC. matches walks three slots in
 * order: each slot that has an Input must pass its ingredient and hold at least its count, and
 * each slot beyond the inputs must be empty. The result is stored as a copy and handed out as a
 * copy, so callers never hold the recipe's own stack.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public record ExtractionRecipe(List<Input> inputs, ItemStack result, int duration)
        implements Recipe<ExtractionRecipe.Contents> {
    /**
     * One ingredient slot of the recipe; the codec defaults count to 1 and rejects values outside
     * 1 to 64.
     */
    public record Input(Ingredient ingredient, int count) {
        static final Codec<Input> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(Input::ingredient),
                Codec.intRange(1, 64).optionalFieldOf("count", 1).forGetter(Input::count)
        ).apply(instance, Input::new));
    }

    /**
     * Wraps the station's stacks; getItem indexes the list directly, so matches needs at least
     * three entries or List.get throws.
     */
    public record Contents(List<ItemStack> items) implements RecipeInput {
        @Override
        public ItemStack getItem(int slot) {
            return items.get(slot);
        }

        @Override
        public int size() {
            return items.size();
        }
    }

    /**
     * Duration defaults to 200 ticks and must be 20 to 12000. The codec does not limit the size of
     * the inputs list, so the constructor's 1-to-3 check is what rejects bad recipe data.
     */
    static final MapCodec<ExtractionRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Input.CODEC.listOf().fieldOf("inputs").forGetter(ExtractionRecipe::inputs),
            ItemStack.CODEC.fieldOf("result").forGetter(ExtractionRecipe::result),
            Codec.intRange(20, 12000).optionalFieldOf("duration", 200).forGetter(ExtractionRecipe::duration)
    ).apply(instance, ExtractionRecipe::new));

    public ExtractionRecipe(List<Input> inputs, ItemStack result, int duration) {
        if (inputs.isEmpty() || inputs.size() > 3) {
            throw new IllegalArgumentException("Extraction requires 1-3 inputs");
        }

        // Copies, so later changes to the caller's list or stack do not reach the recipe.
        this.inputs = List.copyOf(inputs);
        this.result = result.copy();
        this.duration = duration;
    }

    @Override
    public boolean matches(Contents contents, Level level) {
        // Example: with two inputs, slots 0 and 1 are tested and slot 2 must be empty, so any item
        // in slot 2 makes the recipe fail.
        for (int slot = 0; slot < 3; slot++) {
            var stack = contents.getItem(slot);
            if (slot >= inputs.size()) {
                if (!stack.isEmpty()) {
                    return false;
                }
                continue;
            }

            var input = inputs.get(slot);
            // Surplus is allowed; an input with count 4 matches a stack of 6.
            if (!input.ingredient.test(stack) || stack.getCount() < input.count) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack assemble(Contents contents, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // The grid needs at least one cell per input; a 1x2 grid fits two inputs but not three.
        return width * height >= inputs.size();
    }

    @Override
    public RecipeType<?> getType() {
        return VaporContent.EXTRACTION.get();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return VaporContent.EXTRACTION_SERIALIZER.get();
    }

    @Override
    public boolean isSpecial() {
        // Marks the recipe as special, which Minecraft uses to keep it out of the recipe book.
        return true;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> list = NonNullList.create();
        // Only the ingredients are listed; the per-input counts are dropped.
        inputs.forEach(input -> list.add(input.ingredient));
        return list;
    }

    public static final class Serializer implements RecipeSerializer<ExtractionRecipe> {
        @Override
        public MapCodec<ExtractionRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ExtractionRecipe> streamCodec() {
            // Wraps the same map codec with registry access, so the data form and the network form
            // stay identical.
            return ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());
        }
    }
}
