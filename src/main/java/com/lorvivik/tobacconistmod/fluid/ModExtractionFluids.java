package com.lorvivik.tobacconistmod.fluid;

import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Aqua vitae and one essence fluid per non-plain flavour, e.g. "apple_essence". Each has a fluid
 * type, a source and a "flowing_" fluid; only the source is exposed.
 */
public final class ModExtractionFluids {
    private static final String ID = "tobacconistmod";
    private static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, ID);
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, ID);

    private static final Supplier<Fluid> AQUA_VITAE = fluid(FLUID_TYPES, FLUIDS, "aqua_vitae", 0x88E6F2F4);
    private static final Map<BottledMolassesFlavors, Supplier<Fluid>> ESSENCES = new EnumMap<>(BottledMolassesFlavors.class);

    static {
        for (BottledMolassesFlavors flavor : BottledMolassesFlavors.values()) {
            // Essences are translucent: alpha 0xCC over the flavour's RGB.
            if (!flavor.isPlain()) ESSENCES.put(flavor, fluid(FLUID_TYPES, FLUIDS, flavor.getFlavorPath() + "_essence",
                    0xCC000000 | EssenceFlavorColors.fluidTint(flavor)));
        }
    }

    private ModExtractionFluids() {}

    public static Fluid aquaVitae() {
        return AQUA_VITAE.get();
    }

    public static boolean isAquaVitae(Fluid fluid) {
        return fluid == AQUA_VITAE.get();
    }

    /**
     * Empty for every fluid that is not an essence source, flowing essences included.
     */
    public static Optional<BottledMolassesFlavors> findEssenceFlavor(Fluid fluid) {
        for (var entry : ESSENCES.entrySet()) {
            if (entry.getValue().get() == fluid) return Optional.of(entry.getKey());
        }
        return Optional.empty();
    }

    /**
     * Source and flowing properties each need both suppliers, so the array is filled after the
     * lambdas are made; the registry runs them only after both are set.
     */
    static Supplier<Fluid> fluid(DeferredRegister<FluidType> types, DeferredRegister<Fluid> fluids, String name, int color) {
        Supplier<FluidType> type = types.register(name, () -> new ExtractionFluidType(color));
        @SuppressWarnings("unchecked")
        Supplier<Fluid>[] entry = new Supplier[2];
        Supplier<BaseFlowingFluid.Properties> properties =
                () -> new BaseFlowingFluid.Properties(type, entry[0], entry[1]);
        entry[0] = fluids.register(name, () -> new BaseFlowingFluid.Source(properties.get()));
        entry[1] = fluids.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(properties.get()));
        return entry[0];
    }

    public static void register(IEventBus bus) {
        FLUID_TYPES.register(bus);
        FLUIDS.register(bus);
    }
}
