package com.lorvivik.tobacconistmod.compat.create;

import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the Create processing-recipe serializer of the vapor mixing recipe. Only attached while
 * Create is loaded, because the serializer is a Create type.
 */
public final class CreateMixerCompat {
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "tobacconistmod");

    public static final Supplier<RecipeSerializer<?>> VAPOR_MIXING = SERIALIZERS.register("vapor_mixing",
            () -> new StandardProcessingRecipe.Serializer<>(CreateVaporMixingRecipe::new));

    private CreateMixerCompat() {}

    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
    }
}
