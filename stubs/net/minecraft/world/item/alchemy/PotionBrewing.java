// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.alchemy.PotionBrewing: brewing-stand mixes.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class PotionBrewing {
    public static final PotionBrewing EMPTY = new PotionBrewing(List.of(), List.of(), List.of());

    private final List<Item> containers;
    private final List<Mix> potionMixes;
    private final List<IBrewingRecipe> recipes;

    PotionBrewing(List<Item> containers, List<Mix> potionMixes, List<IBrewingRecipe> recipes) {
        this.containers = containers;
        this.potionMixes = potionMixes;
        this.recipes = recipes;
    }

    public static void addVanillaMixes(Builder builder) {
        builder.addContainer(Items.POTION);
        builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        builder.addMix(Potions.WATER, Items.REDSTONE, Potions.MUNDANE);
        builder.addMix(Potions.WATER, Items.SUGAR, Potions.MUNDANE);
        builder.addMix(Potions.WATER, Items.GLOWSTONE_DUST, Potions.THICK);
    }

    public List<IBrewingRecipe> getRecipes() {
        return recipes;
    }

    public boolean isIngredient(ItemStack stack) {
        return recipes.stream().anyMatch(recipe -> recipe.isIngredient(stack))
                || potionMixes.stream().anyMatch(mix -> stack.is(mix.ingredient()));
    }

    public boolean isInput(ItemStack stack) {
        return recipes.stream().anyMatch(recipe -> recipe.isInput(stack)) || containers.contains(stack.getItem());
    }

    public boolean hasMix(ItemStack input, ItemStack ingredient) {
        return !input.isEmpty() && !ingredient.isEmpty() && mixOrEmpty(ingredient, input) != null;
    }

    // The first NeoForge recipe giving an output wins, then the potion mixes; no mix leaves the input as is.
    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        ItemStack out = input.isEmpty() || ingredient.isEmpty() ? null : mixOrEmpty(ingredient, input);
        return out != null ? out : input;
    }

    private ItemStack mixOrEmpty(ItemStack ingredient, ItemStack input) {
        for (IBrewingRecipe recipe : recipes) {
            ItemStack out = recipe.getOutput(input, ingredient);
            if (!out.isEmpty()) {
                return out;
            }
        }
        if (!containers.contains(input.getItem())) {
            return null;
        }
        PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
        if (contents == null) {
            return null;
        }
        for (Mix mix : potionMixes) {
            if (ingredient.is(mix.ingredient()) && contents.is(mix.from())) {
                ItemStack out = input.copyWithCount(1);
                out.set(DataComponents.POTION_CONTENTS, contents.withPotion(mix.to()));
                return out;
            }
        }
        return null;
    }

    record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
    }

    public static class Builder {
        private final List<Item> containers = new ArrayList<>();
        private final List<Mix> potionMixes = new ArrayList<>();
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        public Builder() {
        }

        public void addContainer(Item container) {
            containers.add(container);
        }

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
            potionMixes.add(new Mix(from, ingredient, to));
        }

        public void addRecipe(IBrewingRecipe recipe) {
            recipes.add(recipe);
        }

        public PotionBrewing build() {
            return new PotionBrewing(List.copyOf(containers), List.copyOf(potionMixes), List.copyOf(recipes));
        }
    }
}
