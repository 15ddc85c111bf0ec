/*
 * Builds a lower-cased record of the data that shapes smoke from a tobacco stack: filler, wrapper,
 * quality, fermentation, age, blend flag and secret blend name. from reads the legacy tag, uses
 * blend component varieties joined by spaces as the filler when there are any, and otherwise falls
 * back to a single filler name.
 */
package com.lorvivik.tobacconistmod.util;

import com.lorvivik.tobacconistmod.block.entity.TobaccoBarrelBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Snapshot of a tobacco stack's smoke-relevant data, with names lower-cased. */
public record TobaccoSmokeData(String filler, String wrapper, int quality, boolean fermented,
                               int agedDays, boolean blended, String blendName) {
    private static final String TAG_TOBACCO = "tobacco", TAG_WRAPPER = "wrapper";

    public static TobaccoSmokeData from(ItemStack stack) {
        // Returns null, not an empty record, for null or empty stacks, so callers must check.
        if (stack == null || stack.isEmpty()) return null;
        CompoundTag tag = LegacyItemTags.getTag(stack);
        // A missing tag becomes an empty one, so the tag reads below get defaults instead of
        // failing.
        if (tag == null) tag = new CompoundTag();
        List<String> components = blendVarieties(stack);
        // blended is true exactly when components exist; e.g. components Burley and Virginia give
        // filler "burley virginia".
        String raw = components.isEmpty() ? fillerName(stack, tag) : String.join(" ", components);
        return new TobaccoSmokeData(lower(raw),
                lower(TobaccoTooltipHelper.cleanTobaccoName(tag.getString(TAG_WRAPPER))),
                TobaccoCuringHelper.getQuality(stack), TobaccoBarrelBlockEntity.isFermented(stack),
                TobaccoBarrelBlockEntity.getAgedDays(stack), !components.isEmpty(),
                lower(TobaccoBlendHelper.getSecretBlendName(stack)));
    }

    private static List<String> blendVarieties(ItemStack stack) {
        List<String> direct = TobaccoBlendHelper.getComponents(stack);
        if (!direct.isEmpty()) return direct;
        CompoundTag packed = TobaccoTooltipHelper.getPackedTobaccoData(stack);
        // Packed data is the second source; blank varieties are skipped, so a pack holding only
        // blank entries counts as unblended.
        if (packed == null) return List.of();
        List<TobaccoBlendComponent> components = TobaccoBlendHelper.getComponentData(packed);
        List<String> out = new ArrayList<>(components.size());
        for (TobaccoBlendComponent component : components)
            if (!component.variety().isBlank()) out.add(component.variety());
        return out;
    }

    private static String fillerName(ItemStack stack, CompoundTag tag) {
        if (tag.contains(TAG_TOBACCO)) return tag.getString(TAG_TOBACCO);
        // Fall back to the variety id, then to the item's registry path.
        String variety = TobaccoBlendHelper.getVarietyId(stack);
        if (!variety.isEmpty()) return variety;
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    /**
     * Null becomes an empty string, and Locale.ROOT keeps lower-casing independent of the system
     * locale.
     */
    private static String lower(String text) { return text == null ? "" : text.toLowerCase(Locale.ROOT); }
}
