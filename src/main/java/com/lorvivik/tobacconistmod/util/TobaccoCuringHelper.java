package com.lorvivik.tobacconistmod.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class TobaccoCuringHelper {
    private TobaccoCuringHelper() {}

    /** Curing quality from the legacy tag's "Quality"; 0 when absent. */
    public static int getQuality(ItemStack stack) {
        CompoundTag tag = LegacyItemTags.getTag(stack);
        return tag == null ? 0 : tag.getInt("Quality");
    }
}
