package com.lorvivik.tobacconistmod.util;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Reads the pre-component item tag, which now lives in the stack's minecraft:custom_data. */
public final class LegacyItemTags {
    private LegacyItemTags() {}

    /**
     * A copy of the custom data, or null when the stack has none. Writers go through
     * CustomData.update, since changing the copy changes nothing.
     */
    public static CompoundTag getTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? null : data.copyTag();
    }
}
