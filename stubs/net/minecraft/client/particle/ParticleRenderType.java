// Stand-in for Minecraft 1.21.1 net.minecraft.client.particle.ParticleRenderType: named render groups.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_OPAQUE = new Named("PARTICLE_SHEET_OPAQUE");
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new Named("PARTICLE_SHEET_TRANSLUCENT");
    ParticleRenderType CUSTOM = new Named("CUSTOM");
    ParticleRenderType NO_RENDER = new Named("NO_RENDER");

    record Named(String name) implements ParticleRenderType {
    }
}
