/*
 * Brewing-stand recipes that turn a fluid held in a bottle into another fluid when a given item is
 * the ingredient: crude fluid with paper becomes nicotine, and aqua vitae with sugar cane becomes
 * clear base. The held fluid is read through CauldronExtraction.heldFluid, and the output keeps
 * the input's amount.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.lorvivik.tobacconistmod.fluid.ModExtractionFluids;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.fluids.FluidStack;

public record VaporBrewingRecipe(Fluid source, Item ingredient, Fluid target) implements IBrewingRecipe {
    public static void register(RegisterBrewingRecipesEvent event) {
        event.getBuilder().addRecipe(new VaporBrewingRecipe(VaporContent.CRUDE_FLUID.get(), Items.PAPER,
                VaporContent.NICOTINE_FLUID.get()));
        event.getBuilder().addRecipe(new VaporBrewingRecipe(ModExtractionFluids.aquaVitae(), Items.SUGAR_CANE,
                VaporContent.CLEAR_FLUID.get()));
    }

    @Override public boolean isInput(ItemStack input) {
        FluidStack fluid = CauldronExtraction.heldFluid(input); return !fluid.isEmpty() && fluid.getFluid() == source;
    }

    @Override public boolean isIngredient(ItemStack ingredientStack) { return ingredientStack.is(ingredient); }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredientStack) {
        if (!isInput(input) || !isIngredient(ingredientStack)) return ItemStack.EMPTY;
        FluidStack refined = new FluidStack(target, CauldronExtraction.heldFluid(input).getAmount());
        // Sized bottles keep their item, copied to a count of 1, and store the refined fluid and
        // its amount as a component.
        if (input.getItem() instanceof SizedBottleItem) {
            ItemStack out = input.copyWithCount(1);
            out.set(VaporContent.BOTTLED_FLUID.get(), BottledFluid.of(refined, refined.getAmount()));
            return out;
        }
        // Other inputs become the matching vapor bottle, then take the input's component changes.
        ItemStack out = VaporBottleHandler.filled(refined);
        out.applyComponents(input.getComponentsPatch());
        // Set last so the refined amount replaces any volume carried over in the copied
        // components.
        out.set(VaporContent.VOLUME.get(), refined.getAmount());
        return out;
    }
}
