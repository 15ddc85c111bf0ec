// Stand-in for Minecraft 1.21.1 net.minecraft.stats.Stats: the custom stat ids the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final ResourceLocation USE_CAULDRON = ResourceLocation.withDefaultNamespace("use_cauldron");
    public static final ResourceLocation FILL_CAULDRON = ResourceLocation.withDefaultNamespace("fill_cauldron");
    public static final ResourceLocation CLEAN_ARMOR = ResourceLocation.withDefaultNamespace("clean_armor");
}
