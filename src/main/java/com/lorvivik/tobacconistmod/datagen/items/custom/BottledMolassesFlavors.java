package com.lorvivik.tobacconistmod.datagen.items.custom;

import com.lorvivik.tobacconistmod.datagen.items.ModItems;

import net.minecraft.world.item.Item;

/**
 * Molasses flavours. Every flavour but PLAIN has an essence item and an essence fluid; the path is
 * also the flavour key of a LiquidBlend, e.g. "glow_berry".
 */
public enum BottledMolassesFlavors {
    PLAIN("plain", "Plain"),
    APPLE("apple", "Apple"),
    BERRY("berry", "Berry"),
    WATERMELON("watermelon", "Watermelon"),
    GLOW_BERRY("glow_berry", "Glow Berry");

    private final String path;
    private final String displayName;

    BottledMolassesFlavors(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getFlavorPath() {
        return path;
    }

    public String getFlavorDisplayName() {
        return displayName;
    }

    public boolean isPlain() {
        return this == PLAIN;
    }

    /**
     * Looked up on each call, never in the constructor: ModItems walks values() while it registers
     * the essences. Null for PLAIN.
     */
    public Item getEssenceItem() {
        return ModItems.essence(this);
    }

    /**
     * The flavour whose essence item this is, or null for any other item.
     */
    public static BottledMolassesFlavors fromEssenceItem(Item item) {
        if (item == null) return null;
        for (BottledMolassesFlavors flavor : values()) {
            if (!flavor.isPlain() && flavor.getEssenceItem() == item) return flavor;
        }
        return null;
    }
}
