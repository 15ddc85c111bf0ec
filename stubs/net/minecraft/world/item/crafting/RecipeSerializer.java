// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.RecipeSerializer: a recipe's codecs.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    // Shaped recipes are only built in code here; a data file of this type fails to decode and is skipped.
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", new RecipeSerializer<>() {
        @Override
        public MapCodec<ShapedRecipe> codec() {
            throw new UnsupportedOperationException("crafting_shaped data is not read by the stand-in");
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() {
            throw new UnsupportedOperationException("crafting_shaped data is not read by the stand-in");
        }
    });

    MapCodec<T> codec();

    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();

    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String name, S serializer) {
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ResourceLocation.withDefaultNamespace(name), serializer);
    }
}
