/*
 * A storable snapshot of bottled fluid: its registry id, amount and optional blend data. of()
 * captures a snapshot from a FluidStack, asFluid() rebuilds a capped stack from it, and
 * supported() decides which fluids may be bottled.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.lorvivik.tobacconistmod.fluid.ModExtractionFluids;
import com.lorvivik.tobacconistmod.fluid.ModMolassesFluids;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public record BottledFluid(ResourceLocation fluid, int amount, Optional<LiquidBlend> blend) {
    /**
     * Decoding rejects amounts outside 1..1000. The blend field is left out of the encoding when
     * absent.
     */
    public static final Codec<BottledFluid> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("fluid").forGetter(BottledFluid::fluid),
            Codec.intRange(1, 1000).fieldOf("amount").forGetter(BottledFluid::amount),
            VaporData.CODEC.optionalFieldOf("blend").forGetter(BottledFluid::blend)
    ).apply(instance, BottledFluid::new));

    /**
     * The amount comes from the argument, not from the stack. The blend is taken from the stack's
     * BLEND component when one is set.
     */
    public static BottledFluid of(FluidStack stack, int amount) {
        return new BottledFluid(BuiltInRegistries.FLUID.getKey(stack.getFluid()), amount,
                Optional.ofNullable(stack.get(VaporContent.BLEND.get())));
    }

    public BottledFluid withAmount(int amount) {
        return new BottledFluid(fluid, amount, blend);
    }

    /**
     * Returns EMPTY when the id resolves to the empty fluid or the amount is not positive.
     * Otherwise the amount is capped at capacity, so 750 mB asked into a capacity of 500 gives
     * 500.
     */
    public FluidStack asFluid(int capacity) {
        Fluid type = BuiltInRegistries.FLUID.get(fluid);
        if (type == Fluids.EMPTY || amount <= 0) return FluidStack.EMPTY;
        FluidStack result = new FluidStack(type, Math.min(amount, capacity));
        blend.ifPresent(value -> result.set(VaporContent.BLEND.get(), value));
        return result;
    }

    public static boolean supported(FluidStack stack) {
        // Because && binds tighter than ||, the non-empty check guards all four fluid tests, while
        // VaporBottleHandler's answer stands on its own.
        return VaporBottleHandler.supported(stack) || !stack.isEmpty() && (
                stack.getFluid() == Fluids.WATER
                        || ModExtractionFluids.isAquaVitae(stack.getFluid())
                        || ModExtractionFluids.findEssenceFlavor(stack.getFluid()).isPresent()
                        || ModMolassesFluids.findFlavor(stack.getFluid()).isPresent());
    }
}
