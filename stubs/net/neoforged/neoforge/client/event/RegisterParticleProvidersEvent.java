// Stand-in for NeoForge 21.1 net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent: registers particle providers.
package net.neoforged.neoforge.client.event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) { Minecraft.getInstance().particleEngine.register(type, registration); }
}
