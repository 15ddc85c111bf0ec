// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.PotionItem: a potion bottle named by its potion.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

/**
 * Unlike vanilla, this is not drinkable: use, duration and animation keep Item's passive defaults.
 */
public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) { super(properties); }

    @Override
    public ItemStack getDefaultInstance() { return PotionContents.createItemStack(this, Potions.WATER); }

    @Override
    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId() + ".effect." + stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).potion()
                .flatMap(potion -> potion.unwrapKey()).map(key -> key.location().getPath()).orElse("empty");
    }
}
