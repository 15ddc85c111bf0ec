/*
 * Holds item tag keys in the mod namespace; LOOSE_TOBACCO names the tag
 * "tobacconistmod:loose_tobacco", whose members come from data files and not from code.
 */
package com.lorvivik.tobacconistmod.datagen.items;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModTags {
    private ModTags() {}

    public static final class Items {
        private Items() {}

        /** Leaves that pack a pipe or fill a pouch; data/tobacconistmod/tags/item/loose_tobacco.json. */
        public static final TagKey<Item> LOOSE_TOBACCO =
                TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("tobacconistmod", "loose_tobacco"));
    }
}
