/*
 * Checks the JEI plugin through JeiStandInRuntime: the extraction category's title, size, icon and
 * recipe list, and how an extraction recipe's slots are laid out and drawn. It also checks a
 * crafting recipe shown for the wooden smoking pipe. slot(), blitXs() and texts() flatten slots
 * and the recorded GuiGraphics calls into strings and numbers, so a whole layout compares in one
 * assertion.
 */
package com.lorvivik.tobacconistmod.compat.jei;

import static mezz.jei.api.recipe.RecipeIngredientRole.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.datagen.items.ModItems;
import com.lorvivik.tobacconistmod.vapor.ExtractionRecipe;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import java.util.List;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.runtime.JeiStandInRuntime;
import mezz.jei.api.runtime.JeiStandInRuntime.Slot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class JeiPluginTest {
    Host host;
    JeiStandInRuntime jei;

    @BeforeEach void up() { host = Host.start(); jei = JeiStandInRuntime.current(); }

    /**
     * Renders a slot as role, position and each stack as count plus item id, e.g. "INPUT 5,8 [4
     * minecraft:wheat_seeds]".
     */
    static String slot(Slot s) { return s.role() + " " + s.x() + "," + s.y() + " " + s.stacks().stream().map(i -> i.getCount() + " " + i.getItem()).toList(); }
    static List<Integer> blitXs(GuiGraphics g) { return g.blits.stream().map(GuiGraphics.Blit::x).toList(); }
    static List<String> texts(GuiGraphics g) { return g.strings.stream().map(t -> t.text() + "@" + t.x() + "," + t.y()).toList(); }

    @Test // the extraction category holds every loaded recipe; a recipe's slots and drawing
    void extraction() {
        var category = jei.getCategory(ExtractionRecipeCategory.TYPE);
        assertEquals("Heated Cauldron 190x66", category.getTitle().getString() + " " + category.getWidth() + "x" + category.getHeight());
        GuiGraphics icon = new GuiGraphics();
        category.getIcon().draw(icon, 0, 0);
        assertTrue(icon.items.getFirst().stack().is(Items.CAULDRON));
        List<ExtractionRecipe> loaded = host.level.getRecipeManager().getAllRecipesFor(VaporContent.EXTRACTION.get()).stream().map(RecipeHolder::value).toList();
        assertFalse(loaded.isEmpty());
        // The category must hold exactly the recipe manager's extraction recipes, in the same
        // order.
        assertEquals(loaded, jei.getRecipes(ExtractionRecipeCategory.TYPE));
        ExtractionRecipe base = loaded.stream().filter(r -> r.result().is(VaporContent.VEGETABLE_BASE.get())).findFirst().orElseThrow();
        // Inputs sit at x 5 and 110 and the output at 163; in the draw each slot's background blit
        // is one pixel to the left, giving 4, 109 and 162.
        assertEquals(List.of("INPUT 5,8 [4 minecraft:wheat_seeds]", "INPUT 110,8 [1 minecraft:glass_bottle]", "OUTPUT 163,8 [1 tobacconistmod:vegetable_base]"),
                jei.layout(ExtractionRecipeCategory.TYPE, base).stream().map(JeiPluginTest::slot).toList());
        GuiGraphics g = jei.draw(ExtractionRecipeCategory.TYPE, base);
        assertEquals(List.of(4, 109, 162), blitXs(g));
        // The arrow, the time text and the water note are drawn at fixed points between and below
        // the slots.
        assertEquals(List.of("→@140,12", "8 s over heat@4,36", "Water comes from the cauldron@4,50"), texts(g));
    }

    @Test // a water input before others leaves the slots packed, and draw counts the same slots
    void waterFirstStaysPacked() {
        // The potion input comes first; the layout skips it, so the stick-or-apple input takes the
        // first slot at 5,8 and sugar the next at 30, 25 pixels on.
        ExtractionRecipe recipe = new ExtractionRecipe(List.of(new ExtractionRecipe.Input(Ingredient.of(Items.POTION), 1),
                new ExtractionRecipe.Input(Ingredient.of(Items.STICK, Items.APPLE), 2), new ExtractionRecipe.Input(Ingredient.of(Items.SUGAR), 3)),
                new ItemStack(Items.PAPER), 39);
        assertEquals(List.of("INPUT 5,8 [2 minecraft:stick, 2 minecraft:apple]", "INPUT 30,8 [3 minecraft:sugar]"),
                jei.layout(ExtractionRecipeCategory.TYPE, recipe).stream().limit(2).map(JeiPluginTest::slot).toList());
        GuiGraphics g = jei.draw(ExtractionRecipeCategory.TYPE, recipe);
        // draw skips the same input, so only two input backgrounds are drawn, at 4 and 29, before
        // 109 and 162.
        assertEquals(List.of(4, 29, 109, 162), blitXs(g));
        // A time value of 39 is shown as 1 s.
        assertTrue(texts(g).contains("1 s over heat@4,36"));
    }

    @Test // the wooden smoking pipe recipe shows under crafting and takes planks and sticks
    void woodenPipe() {
        var holder = jei.getRecipes(RecipeTypes.CRAFTING).stream().filter(h -> h.id().toString().equals("tobacconistmod:jei/wooden_smoking_pipe")).findFirst().orElseThrow();
        ItemStack e = ItemStack.EMPTY, p = new ItemStack(Items.OAK_PLANKS), s = new ItemStack(Items.STICK);
        // Grid rows go top-down: a plank at the top right, a plank in the centre with a stick to
        // its right, and a stick at the bottom left.
        assertTrue(holder.value().matches(CraftingInput.of(3, 3, List.of(e, e, p, e, p, s, s, e, e)), host.level));
        // assemble is called with nulls, so the result is expected without a grid or registry
        // access.
        assertTrue(holder.value().assemble(null, null).is(ModItems.WOODEN_SMOKING_PIPE.get()));
        // Swapping the top-right plank for a stick must not match.
        assertFalse(holder.value().matches(CraftingInput.of(3, 3, List.of(e, e, s, e, p, s, s, e, e)), host.level));
    }
}
