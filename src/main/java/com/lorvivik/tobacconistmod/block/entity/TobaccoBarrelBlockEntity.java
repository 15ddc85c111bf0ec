package com.lorvivik.tobacconistmod.block.entity;

import com.lorvivik.tobacconistmod.util.LegacyItemTags;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Readers for what a tobacco barrel writes on the tobacco it ages. The barrel itself is not part
 * of this build, so this holds only those readers.
 */
public final class TobaccoBarrelBlockEntity {
    private TobaccoBarrelBlockEntity() {}

    /** Legacy tag boolean "Fermented"; false when absent. */
    public static boolean isFermented(ItemStack stack) {
        CompoundTag tag = LegacyItemTags.getTag(stack);
        return tag != null && tag.getBoolean("Fermented");
    }

    /** Legacy tag int "AgedDays"; 0 when absent. */
    public static int getAgedDays(ItemStack stack) {
        CompoundTag tag = LegacyItemTags.getTag(stack);
        return tag == null ? 0 : tag.getInt("AgedDays");
    }
}
