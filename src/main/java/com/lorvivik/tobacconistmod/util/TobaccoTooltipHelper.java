package com.lorvivik.tobacconistmod.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class TobaccoTooltipHelper {
    private TobaccoTooltipHelper() {}

    /**
     * Drops "§x" formatting codes, turns underscores into spaces and trims; "§6dark_fire " gives
     * "dark fire". Null gives "".
     */
    public static String cleanTobaccoName(String name) {
        if (name == null) return "";
        return name.replaceAll("§.?", "").replace('_', ' ').trim();
    }

    /** The "PackedTobacco" compound a packed pipe keeps, or null when there is none. */
    public static CompoundTag getPackedTobaccoData(ItemStack stack) {
        CompoundTag tag = LegacyItemTags.getTag(stack);
        return tag != null && tag.contains("PackedTobacco", Tag.TAG_COMPOUND) ? tag.getCompound("PackedTobacco") : null;
    }
}
