package com.lorvivik.tobacconistmod.fluid;

import net.neoforged.neoforge.fluids.FluidType;

/**
 * A plain fluid type that keeps one ARGB colour, which the client uses as the fluid tint.
 */
public class ExtractionFluidType extends FluidType {
    private final int color;

    public ExtractionFluidType(int argbColor) {
        super(FluidType.Properties.create());
        this.color = argbColor;
    }

    public int getColor() {
        return color;
    }
}
