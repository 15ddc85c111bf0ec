// Stand-in for Create 6 com.simibubi.create.Create: registers the stand-in's Create content (always; the mod checks ModList).
package com.simibubi.create;
import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
public final class Create {
    public static final String ID = "create";
    private static boolean initialized;
    public static ResourceLocation asResource(String path) { return ResourceLocation.fromNamespaceAndPath(ID, path); }
    /**
     * Registers only on its first call, straight into the vanilla registries; Create registers its
     * content through Registrate.
     */
    public static void init() {
        if (initialized) return;
        initialized = true;
        Registry.register(BuiltInRegistries.ITEM, asResource("filter"), AllItems.FILTER);
        Registry.register(BuiltInRegistries.ITEM, asResource("attribute_filter"), AllItems.ATTRIBUTE_FILTER);
        Registry.register(BuiltInRegistries.BLOCK, asResource("basin"), AllBlocks.BASIN);
        Registry.register(BuiltInRegistries.BLOCK, asResource("encased_fan"), AllBlocks.ENCASED_FAN);
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, asResource("basin"), AllBlocks.BASIN_ENTITY);
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, asResource("encased_fan"), AllBlocks.FAN_ENTITY);
        Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, asResource("mixing"), MixingRecipe.SERIALIZER);
        Registry.register(BuiltInRegistries.RECIPE_TYPE, asResource("mixing"), MixingRecipe.TYPE);
    }
}
