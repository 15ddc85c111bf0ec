package com.lorvivik.tobacconistmod.compat.jei;

import com.lorvivik.tobacconistmod.vapor.VaporContent;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * JEI entry point: the extraction category with every loaded extraction recipe, and the wooden pipe
 * crafting recipe under JEI's crafting type.
 */
@JeiPlugin
public final class TobacconistJeiPlugin implements IModPlugin {
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("tobacconistmod", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new ExtractionRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Extraction recipes come from the client level's recipe manager, so none are added before a
        // level is loaded.
        ClientLevel level = Minecraft.getInstance().level;
        if (level != null) {
            registration.addRecipes(ExtractionRecipeCategory.TYPE, level.getRecipeManager()
                    .getAllRecipesFor(VaporContent.EXTRACTION.get()).stream().map(RecipeHolder::value).toList());
        }
        registration.addRecipes(RecipeTypes.CRAFTING, WoodenPipeJeiRecipe.createAll());
    }
}
