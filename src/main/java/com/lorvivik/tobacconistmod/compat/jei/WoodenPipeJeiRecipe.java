/*
 * Builds a single hand-made shaped crafting recipe for the wooden smoking pipe, so the recipe
 * viewer can list it as a crafting entry.
 */
package com.lorvivik.tobacconistmod.compat.jei;

import com.lorvivik.tobacconistmod.datagen.items.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

public class WoodenPipeJeiRecipe {
    public static List<RecipeHolder<CraftingRecipe>> createAll() {
        // The diagonal pattern puts one stick bottom-left, with planks at the top right and centre
        // and a stick beside the centre plank; any plank in the planks tag matches.
        ShapedRecipePattern pattern = ShapedRecipePattern.of(
                Map.of('P', Ingredient.of(ItemTags.PLANKS), 'S', Ingredient.of(Items.STICK)),
                "  P",
                " PS",
                "S  "
        );
        ShapedRecipe recipe = new ShapedRecipe("", CraftingBookCategory.MISC, pattern, new ItemStack(ModItems.WOODEN_SMOKING_PIPE.get()));
        // The holder's id is only this viewer entry's key; the recipe's own group string is empty.
        return List.of(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "jei/wooden_smoking_pipe"), recipe));
    }
}
