// Stand-in for Create 6 com.simibubi.create.Create: registers the stand-in's Create content (always; the mod checks ModList).
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;

public final class Create {
    public static final String ID = "create";
    private static boolean initialized;

    private Create() {
    }

    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }

    public static void init() {
        if (initialized) return;
        initialized = true;
        AllItems.register();
        AllBlocks.register();
        AllBlockEntityTypes.register();
        AllRecipeTypes.register();
    }
}
