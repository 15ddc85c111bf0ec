/*
 * Builds the recipe-viewer page for extraction recipes in a heated cauldron. Each non-water input
 * gets an item slot, then a fixed glass bottle slot and the output slot. Text lines show the
 * duration and a usage hint. setRecipe places the slots and draw paints frames behind them, so
 * both must count the same filtered inputs to stay aligned.
 */
package com.lorvivik.tobacconistmod.compat.jei;

import com.lorvivik.tobacconistmod.vapor.ExtractionRecipe;

import java.util.Arrays;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;

public final class ExtractionRecipeCategory implements IRecipeCategory<ExtractionRecipe> {
    public static final RecipeType<ExtractionRecipe> TYPE = new RecipeType<>(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "extraction"), ExtractionRecipe.class);
    private final IDrawable icon;
    private final IDrawable slot;

    public ExtractionRecipeCategory(IGuiHelper helper) { icon = helper.createDrawableItemStack(new ItemStack(Blocks.CAULDRON)); slot = helper.getSlotDrawable(); }
    @Override public RecipeType<ExtractionRecipe> getRecipeType() { return TYPE; }
    @Override public Component getTitle() { return Component.translatable("tobacconistmod.vapor.heated_cauldron"); }
    @Override public IDrawable getIcon() { return icon; }
    @Override public int getWidth() { return 190; }
    @Override public int getHeight() { return 66; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ExtractionRecipe recipe, IFocusGroup focuses) {
        // The index counts only placed slots, so skipped water inputs leave no gaps. Slot x runs
        // 5, 30, 55 for the first three.
        int index = 0;
        for (ExtractionRecipe.Input input : recipe.inputs()) {
            if (water(input)) continue;
            // Each ingredient option is copied with the recipe's count, so the slot shows the
            // stack size needed rather than one item.
            builder.addSlot(RecipeIngredientRole.INPUT, 5 + index++ * 25, 8).addItemStacks(Arrays.stream(input.ingredient().getItems()).map(stack -> stack.copyWithCount(input.count())).toList());
        }
        // The bottle slot is added for every recipe; it is not read from the recipe's inputs.
        builder.addSlot(RecipeIngredientRole.INPUT, 110, 8).addItemStack(new ItemStack(Items.GLASS_BOTTLE));
        builder.addSlot(RecipeIngredientRole.OUTPUT, 163, 8).addItemStack(recipe.result());
    }

    /**
     * An input counts as water when its ingredient accepts a water bottle potion stack, so any
     * input that matches water is hidden from the slot row.
     */
    private static boolean water(ExtractionRecipe.Input input) { return input.ingredient().test(PotionContents.createItemStack(Items.POTION, Potions.WATER)); }

    @Override
    public void draw(ExtractionRecipe recipe, IRecipeSlotsView slots, GuiGraphics gui, double mouseX, double mouseY) {
        // Frames sit one pixel up and left of each slot (4 vs 5, 7 vs 8), which puts the 18-pixel
        // frame around the 16-pixel item.
        for (int i = 0; i < recipe.inputs().stream().filter(input -> !water(input)).count(); i++) slot.draw(gui, 4 + i * 25, 7);
        slot.draw(gui, 109, 7); slot.draw(gui, 162, 7);
        gui.drawString(Minecraft.getInstance().font, Component.literal("→"), 140, 12, 0x404040, false);
        // Duration is in ticks and becomes whole seconds by integer division at 20 ticks per
        // second, so 110 ticks shows as 5.
        gui.drawString(Minecraft.getInstance().font, Component.translatable("tobacconistmod.vapor.jei_extraction", recipe.duration() / 20), 4, 36, 0x404040, false);
        gui.drawString(Minecraft.getInstance().font, Component.translatable("tobacconistmod.vapor.cauldron_jei_hint"), 4, 50, 0x404040, false);
    }
}
