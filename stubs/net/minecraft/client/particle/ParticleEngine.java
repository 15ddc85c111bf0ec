// Stand-in for Minecraft 1.21.1 net.minecraft.client.particle.ParticleEngine: providers, live particles and their ticks.
package net.minecraft.client.particle;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    public interface SpriteParticleRegistration<T extends ParticleOptions> { ParticleProvider<T> create(SpriteSet sprites); }
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Every age and random draw yields this one sprite named by the type's key, unlike
        // Minecraft, which fills the set from the type's texture list.
        TextureAtlasSprite sprite = new TextureAtlasSprite(BuiltInRegistries.PARTICLE_TYPE.getKey(type));
        providers.put(type, registration.create(new SpriteSet() {
            @Override public TextureAtlasSprite get(int age, int lifetime) { return sprite; }
            @Override public TextureAtlasSprite get(RandomSource random) { return sprite; }
        }));
    }
    public Map<ParticleType<?>, ParticleProvider<?>> getProviders() { return providers; }
    public void add(Particle particle) { if (particle != null) particles.add(particle); }
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        Particle particle = provider == null ? null : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xSpeed, ySpeed, zSpeed);
        add(particle);
        return particle;
    }
    public List<Particle> getParticles() { return particles; }
    public void clearParticles() { particles.clear(); }
    // Particles added while ticking wait for the next tick; dead ones are dropped.
    public void tick() {
        // No cap on live particles, unlike Minecraft, whose per-render-type queues evict the
        // oldest when full.
        for (Particle particle : List.copyOf(particles)) if (particle.isAlive()) particle.tick();
        particles.removeIf(particle -> !particle.isAlive());
    }
}
