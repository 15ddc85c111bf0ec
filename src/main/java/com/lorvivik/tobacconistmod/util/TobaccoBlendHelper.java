package com.lorvivik.tobacconistmod.util;

import com.lorvivik.tobacconistmod.datagen.items.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * Blend data in the legacy tag: "Blend" is a list of {Variety: string, Share: int}, "Variety" a
 * single variety id and "SecretBlend" the name of a known blend.
 */
public final class TobaccoBlendHelper {
    private TobaccoBlendHelper() {}

    /** The stack's blend varieties in order; blank ones are skipped, and no blend gives an empty list. */
    public static List<String> getComponents(ItemStack stack) {
        List<String> out = new ArrayList<>();
        for (TobaccoBlendComponent component : getComponentData(LegacyItemTags.getTag(stack)))
            if (!component.variety().isBlank()) out.add(component.variety());
        return out;
    }

    /** The "Blend" list of a tag as components; a null tag or no list gives an empty list. */
    public static List<TobaccoBlendComponent> getComponentData(CompoundTag tag) {
        if (tag == null || !tag.contains("Blend", Tag.TAG_LIST)) return List.of();
        ListTag list = tag.getList("Blend", Tag.TAG_COMPOUND);
        List<TobaccoBlendComponent> out = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            out.add(new TobaccoBlendComponent(entry.getString("Variety"), entry.getInt("Share")));
        }
        return out;
    }

    /** "Variety" from the tag, else "wild"/"oriental" for the two leaves, else "". */
    public static String getVarietyId(ItemStack stack) {
        CompoundTag tag = LegacyItemTags.getTag(stack);
        if (tag != null && !tag.getString("Variety").isBlank()) return tag.getString("Variety");
        if (stack.is(ModItems.WILD_TOBACCO_LEAF.get())) return TobaccoGrowthHelper.Variety.WILD.id();
        if (stack.is(ModItems.ORIENTAL_TOBACCO_LEAF.get())) return TobaccoGrowthHelper.Variety.ORIENTAL.id();
        return "";
    }

    public static String getSecretBlendName(ItemStack stack) {
        CompoundTag tag = LegacyItemTags.getTag(stack);
        return tag == null ? "" : tag.getString("SecretBlend");
    }
}
