package com.lorvivik.tobacconistmod.vapor;

import net.minecraft.core.cauldron.CauldronInteraction;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/** Vaping devices can be washed of their dye in a water cauldron, like leather armour. */
public final class VapeDyeing {

    private VapeDyeing() {
    }

    public static void setup(final FMLCommonSetupEvent event) {
        // The map edits are queued to run on the main thread instead of during parallel setup.
        event.enqueueWork(() -> {
            // DYED_ITEM is the washing interaction that water cauldrons use for dyed items.
            CauldronInteraction.WATER.map().put(VaporContent.VAPE_PEN.get(), CauldronInteraction.DYED_ITEM);
            CauldronInteraction.WATER.map().put(VaporContent.BOX_MOD.get(), CauldronInteraction.DYED_ITEM);
            CauldronInteraction.WATER.map().put(VaporContent.CIGALIKE.get(), CauldronInteraction.DYED_ITEM);
        });
    }
}
