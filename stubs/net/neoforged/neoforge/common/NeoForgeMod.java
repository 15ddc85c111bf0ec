// Stand-in for NeoForge 21.1 net.neoforged.neoforge.common.NeoForgeMod: the vanilla fluid types NeoForge adds.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class NeoForgeMod {
    public static final Holder<FluidType> EMPTY_TYPE = type("empty", "block.minecraft.air");
    public static final Holder<FluidType> WATER_TYPE = type("water", "block.minecraft.water");
    public static final Holder<FluidType> LAVA_TYPE = type("lava", "block.minecraft.lava");

    private NeoForgeMod() {}

    /**
     * Only a description id is set, while NeoForge's water and lava types also set sounds, density
     * and temperature.
     */
    private static Holder<FluidType> type(String name, String descriptionId) {
        return Registry.registerForHolder(NeoForgeRegistries.FLUID_TYPES, ResourceLocation.withDefaultNamespace(name),
                new FluidType(FluidType.Properties.create().descriptionId(descriptionId)));
    }
}
