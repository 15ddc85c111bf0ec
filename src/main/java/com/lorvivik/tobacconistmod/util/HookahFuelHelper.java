/*
 * Maps a fuel stack to a hookah burn multiplier by checking bamboo charcoal, then charcoal, then
 * coal; any other item yields 0, which isFuel treats as not a fuel.
 */
package com.lorvivik.tobacconistmod.util;

import com.lorvivik.tobacconistmod.datagen.items.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Hookah fuel multipliers for bamboo charcoal, charcoal and coal. */
public class HookahFuelHelper {
    public static float getMultiplier(ItemStack fuel) {
        if (fuel.is(ModItems.BAMBOO_CHARCOAL.get())) return 5.0f;
        if (fuel.is(Items.CHARCOAL)) return 2.5f;
        if (fuel.is(Items.COAL)) return 0.5f;
        return 0.0f;
    }
    public static boolean isFuel(ItemStack fuel) { return getMultiplier(fuel) > 0f; }
}
