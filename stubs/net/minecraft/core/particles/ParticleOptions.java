// Stand-in for Minecraft 1.21.1 net.minecraft.core.particles.ParticleOptions: the data of one particle spawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
