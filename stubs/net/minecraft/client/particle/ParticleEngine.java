// Stand-in for Minecraft 1.21.1 net.minecraft.client.particle.ParticleEngine: providers, live particles and their ticks.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(new Sprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }

    public Map<ParticleType<?>, ParticleProvider<?>> getProviders() {
        return Collections.unmodifiableMap(providers);
    }

    public void add(Particle particle) {
        if (particle != null) particles.add(particle);
    }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) return null;
        Particle particle = provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xSpeed, ySpeed, zSpeed);
        add(particle);
        return particle;
    }

    public List<Particle> getParticles() {
        return Collections.unmodifiableList(particles);
    }

    public void clearParticles() {
        particles.clear();
    }

    // Particles added while ticking wait for the next tick; dead ones are dropped.
    public void tick() {
        for (Particle particle : List.copyOf(particles)) {
            if (particle.isAlive()) particle.tick();
        }
        particles.removeIf(particle -> !particle.isAlive());
    }

    private record Sprites(ResourceLocation id) implements SpriteSet {
        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            return new TextureAtlasSprite(id);
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return new TextureAtlasSprite(id);
        }
    }
}
