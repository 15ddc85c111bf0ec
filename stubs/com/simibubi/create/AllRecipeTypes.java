// Stand-in for Create 6 com.simibubi.create.AllRecipeTypes: the mixing recipe type and serializer.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public enum AllRecipeTypes {
    MIXING(new StandardProcessingRecipe.Serializer<>(MixingRecipe::new));

    private final ResourceLocation id;
    private final RecipeSerializer<?> serializer;
    private final RecipeType<?> type;

    AllRecipeTypes(RecipeSerializer<?> serializer) {
        this.id = Create.asResource(name().toLowerCase());
        this.serializer = serializer;
        String name = id.toString();
        this.type = new RecipeType<Recipe<?>>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public <T extends RecipeSerializer<?>> T getSerializer() {
        return (T) serializer;
    }

    @SuppressWarnings("unchecked")
    public <T extends RecipeType<?>> T getType() {
        return (T) type;
    }

    static void register() {
        for (AllRecipeTypes entry : values()) {
            Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, entry.id, entry.serializer);
            Registry.register(BuiltInRegistries.RECIPE_TYPE, entry.id, entry.type);
        }
    }
}
