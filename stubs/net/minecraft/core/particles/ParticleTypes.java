// Stand-in for Minecraft 1.21.1 net.minecraft.core.particles.ParticleTypes: the vanilla particle types the code names.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType SMOKE = register("smoke");

    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
