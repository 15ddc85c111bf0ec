/*
 * Turns a vegetable percentage, a wattage and an output percentage into particle settings for a
 * vapor cloud.
 */
package com.lorvivik.tobacconistmod.vapor;

public record VaporCloudProfile(int particles, int duration, int lifetime, float size, float opacity) {
    /**
     * Uses the default output of 100 percent.
     */
    public static VaporCloudProfile of(int vg, int watts) { return of(vg, watts, 100); }

    /** {@code output} is a power percentage, clamped to 40-150, that scales the particle count and size. */
    public static VaporCloudProfile of(int vg, int watts, int output) {
        float density = Math.clamp(vg, 0, 100) / 100.0F;
        float heat = Math.clamp(watts, 6, 40) / 40.0F;
        float vgSquared = density * density;
        float power = Math.clamp(output, 40, 150) / 100.0F;
        // Wattage counts only between 6 and 40. Example: vg 100, 40 W, output 100 give 123
        // particles, duration 16, lifetime 130, size 0.62, opacity 0.8.
        return new VaporCloudProfile(Math.round((18 + vgSquared * 105) * (0.35F + heat * 0.65F) * power),
                Math.round(6 + heat * 10), Math.round(32 + density * 78 + heat * 20),
                (0.14F + vgSquared * 0.48F) * (0.6F + heat * 0.4F) * (float) Math.sqrt(power), 0.4F + density * 0.4F);
    }
}
