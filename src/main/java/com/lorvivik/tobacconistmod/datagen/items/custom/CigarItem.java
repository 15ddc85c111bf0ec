package com.lorvivik.tobacconistmod.datagen.items.custom;

import com.lorvivik.tobacconistmod.datagen.items.SmokingItem;

import net.minecraft.world.item.Item;

/** A disposable smoke: 12 puffs, used up with the last. */
public class CigarItem extends SmokingItem {
    public CigarItem(Item.Properties properties) {
        super(properties, 12, true);
    }
}
