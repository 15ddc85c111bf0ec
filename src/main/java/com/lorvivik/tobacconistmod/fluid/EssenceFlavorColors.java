package com.lorvivik.tobacconistmod.fluid;

import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;

/**
 * RGB tints of the flavours, without alpha. PLAIN is the molasses brown.
 */
public final class EssenceFlavorColors {
    private EssenceFlavorColors() {}

    public static int fluidTint(BottledMolassesFlavors flavor) {
        return switch (flavor) {
            case PLAIN -> 0x4A2C12;
            case APPLE -> 0xD8312B;
            case BERRY -> 0x8C1C4A;
            case WATERMELON -> 0xF0607A;
            case GLOW_BERRY -> 0xF4A52C;
        };
    }
}
