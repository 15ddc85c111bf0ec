package com.lorvivik.tobacconistmod.client;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;

// Reads a particle's protected or private numeric field, and lists the live particles of a class.
public final class ParticleFields {
    public static float get(Object particle, String name) {
        for (Class<?> c = particle.getClass(); c != null; c = c.getSuperclass()) {
            try {
                var field = c.getDeclaredField(name);
                field.setAccessible(true);
                return ((Number) field.get(particle)).floatValue();
            } catch (ReflectiveOperationException ignored) {}
        }
        throw new IllegalArgumentException(name);
    }

    public static List<Particle> live(Class<?> type) {
        return Minecraft.getInstance().particleEngine.getParticles().stream().filter(type::isInstance).toList();
    }
}
