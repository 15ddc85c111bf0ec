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
    private final List<Mix> potionMixes;
    private final List<IBrewingRecipe> recipes;

    PotionBrewing(List<Mix> potionMixes, List<IBrewingRecipe> recipes) {
        this.potionMixes = potionMixes;
        this.recipes = recipes;
    }

    /**
     * There are only four water-based mixes here, whereas vanilla registers far more.
     */
    public static void addVanillaMixes(Builder builder) {
        builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        builder.addMix(Potions.WATER, Items.REDSTONE, Potions.MUNDANE);
        builder.addMix(Potions.WATER, Items.SUGAR, Potions.MUNDANE);
        builder.addMix(Potions.WATER, Items.GLOWSTONE_DUST, Potions.THICK);
    }

    public List<IBrewingRecipe> getRecipes() { return recipes; }
    public boolean hasMix(ItemStack input, ItemStack ingredient) { return mix(ingredient, input) != input; }

    // The first NeoForge recipe giving an output wins, then the potion mixes; no mix gives the input itself.
    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        if (input.isEmpty() || ingredient.isEmpty()) return input;
        for (IBrewingRecipe recipe : recipes) {
            ItemStack out = recipe.getOutput(input, ingredient);
            if (!out.isEmpty()) return out;
        }
        PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
        for (Mix mix : potionMixes) {
            // Only the plain potion item mixes here and there are no container mixes; vanilla
            // mixes any potion-holding item and turns potions into splash and lingering forms.
            if (input.is(Items.POTION) && contents != null && ingredient.is(mix.ingredient()) && contents.is(mix.from())) {
                ItemStack out = input.copyWithCount(1);
                out.set(DataComponents.POTION_CONTENTS, new PotionContents(mix.to()));
                return out;
            }
        }
        return input;
    }

    record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
    }

    public static class Builder {
        private final List<Mix> potionMixes = new ArrayList<>();
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) { potionMixes.add(new Mix(from, ingredient, to)); }
        public void addRecipe(IBrewingRecipe recipe) { recipes.add(recipe); }
        public PotionBrewing build() { return new PotionBrewing(List.copyOf(potionMixes), List.copyOf(recipes)); }
    }
}
