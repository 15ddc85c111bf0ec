/*
 * Registers an opaque molasses fluid for each flavour through ModExtractionFluids.fluid, which
 * creates its fluid type and its source and flowing fluids. The map keeps only the source supplier
 * for each flavour. The colour is the EssenceFlavorColors tint at half brightness with alpha 0xFF.
 * findFlavor matches by identity against these sources, so flowing molasses gives empty.
 */
package com.lorvivik.tobacconistmod.fluid;

import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * One molasses fluid per flavour, PLAIN included, named "<path>_molasses", e.g. "plain_molasses".
 */
public final class ModMolassesFluids {
    private static final String ID = "tobacconistmod";
    private static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, ID);
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, ID);
    /**
     * As an EnumMap, it iterates in flavour declaration order.
     */
    private static final Map<BottledMolassesFlavors, Supplier<Fluid>> MOLASSES = new EnumMap<>(BottledMolassesFlavors.class);

    static {
        for (BottledMolassesFlavors flavor : BottledMolassesFlavors.values()) {
            // Unlike the essences, PLAIN gets a molasses too, so every flavour has an entry.
            MOLASSES.put(flavor, ModExtractionFluids.fluid(FLUID_TYPES, FLUIDS, flavor.getFlavorPath() + "_molasses",
                    0xFF000000 | darken(EssenceFlavorColors.fluidTint(flavor))));
        }
    }

    private ModMolassesFluids() {}

    /**
     * Empty for every fluid that is not a molasses source.
     */
    public static Optional<BottledMolassesFlavors> findFlavor(Fluid fluid) {
        for (var entry : MOLASSES.entrySet()) {
            if (entry.getValue().get() == fluid) return Optional.of(entry.getKey());
        }
        return Optional.empty();
    }

    // Molasses is the flavour tint at half brightness, e.g. 0xD8312B gives 0x6C1815.
    private static int darken(int rgb) {
        // The shift halves all three channels at once, and the mask clears the top bit of each
        // byte, where the next channel's low bit lands. For example, 0x4A2C12 gives 0x251609.
        return (rgb >> 1) & 0x7F7F7F;
    }

    public static void register(IEventBus bus) {
        FLUID_TYPES.register(bus);
        FLUIDS.register(bus);
    }
}
