// Stand-in for NeoForge 21.1 net.neoforged.neoforge.fluids.FluidType: a fluid's shared properties and name.
package net.neoforged.neoforge.fluids;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class FluidType {
    private final String descriptionId;

    public FluidType(FluidType.Properties properties) { descriptionId = properties.descriptionId; }

    public String getDescriptionId() {
        return descriptionId != null ? descriptionId : NeoForgeRegistries.FLUID_TYPES.getKey(this).toLanguageKey("fluid_type");
    }

    public String getDescriptionId(FluidStack stack) { return getDescriptionId(); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public Component getDescription(FluidStack stack) { return Component.translatable(getDescriptionId(stack)); }

    @Override
    public String toString() { return String.valueOf(NeoForgeRegistries.FLUID_TYPES.getKey(this)); }

    /**
     * Holds only a description id; NeoForge's Properties also set values such as density,
     * viscosity and temperature.
     */
    public static final class Properties {
        private String descriptionId;

        public static Properties create() { return new Properties(); }
        public Properties descriptionId(String descriptionId) { this.descriptionId = descriptionId; return this; }
    }
}
