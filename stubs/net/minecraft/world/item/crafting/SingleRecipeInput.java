// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.SingleRecipeInput: one stack as recipe input.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    @Override public ItemStack getItem(int index) { return item; }
    @Override public int size() { return 1; }
}
