// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.biome.Biome: only the precipitation kinds cauldrons name.
package net.minecraft.world.level.biome;

public final class Biome {
    private Biome() {
    }

    public enum Precipitation {
        NONE,
        RAIN,
        SNOW
    }
}
