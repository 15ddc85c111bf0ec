package com.lorvivik.tobacconistmod.util;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** The player-given product label of a bottled product, kept as "ProductLabel" in the legacy tag. */
public final class TobaccoLabelHelper {
    private static final String TAG_LABEL = "ProductLabel";

    private TobaccoLabelHelper() {}

    /** The label, or "" when there is none. */
    public static String getProductLabel(ItemStack stack) {
        CompoundTag tag = LegacyItemTags.getTag(stack);
        return tag == null ? "" : tag.getString(TAG_LABEL).trim();
    }

    /** A blank label removes the entry. */
    public static void setProductLabel(ItemStack stack, String label) {
        String clean = label == null ? "" : label.trim();
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            if (clean.isEmpty()) tag.remove(TAG_LABEL);
            else tag.putString(TAG_LABEL, clean);
        });
    }

    /** The label in quotes before the item's own name, e.g. "Night Owl" Vape Liquid. */
    public static Component buildNamedProduct(String label, Component name) {
        return Component.literal("\"" + label + "\" ").append(name);
    }
}
