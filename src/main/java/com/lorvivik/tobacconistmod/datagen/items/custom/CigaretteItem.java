package com.lorvivik.tobacconistmod.datagen.items.custom;

import com.lorvivik.tobacconistmod.datagen.items.SmokingItem;

import net.minecraft.world.item.Item;

/** A disposable smoke: 6 puffs, used up with the last. */
public class CigaretteItem extends SmokingItem {
    public CigaretteItem(Item.Properties properties) {
        super(properties, 6, true);
    }
}
