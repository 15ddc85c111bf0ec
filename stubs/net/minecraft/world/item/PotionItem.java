// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.PotionItem: a potion bottle named by its potion.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack getDefaultInstance() {
        return PotionContents.createItemStack(this, Potions.WATER);
    }

    @Override
    public String getDescriptionId(ItemStack stack) {
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        return contents.potion()
                .flatMap(potion -> potion.unwrapKey())
                .map(key -> getDescriptionId() + ".effect." + key.location().getPath())
                .orElse(getDescriptionId() + ".effect.empty");
    }
}
