/*
 * Registers three particle types under tobacconistmod. Vapor and soap bubble are plain types with
 * no data. Draw smoke is an anonymous ParticleType subclass that returns the codecs of
 * DrawSmokeParticleOptions, so each particle's strength is serialised with it. The suppliers
 * resolve only after register(bus) has attached the deferred register to an event bus.
 */
package com.lorvivik.tobacconistmod.particle;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Vapor-side particle types. The draw smoke carries its strength, through the codecs of
 * DrawSmokeParticleOptions.
 */
public final class ModParticles {
    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "tobacconistmod");

    // With false, these particles obey the client's particle limit and settings.
    public static final Supplier<SimpleParticleType> VAPOR =
            PARTICLES.register("vapor", () -> new SimpleParticleType(false));
    /**
     * The false argument has the same meaning as for vapor.
     */
    public static final Supplier<SimpleParticleType> SOAP_BUBBLE =
            PARTICLES.register("soap_bubble", () -> new SimpleParticleType(false));
    /**
     * A ParticleType carrying options must provide its own codecs, hence the anonymous subclass.
     * Its false constructor argument matches the simple types.
     */
    public static final Supplier<ParticleType<DrawSmokeParticleOptions>> TOBACCO_DRAW_SMOKE =
            PARTICLES.register("tobacco_draw_smoke", () -> new ParticleType<DrawSmokeParticleOptions>(false) {
                @Override
                public MapCodec<DrawSmokeParticleOptions> codec() {
                    // The map codec gives the options' data form, and the stream codec below
                    // writes them into network buffers.
                    return DrawSmokeParticleOptions.CODEC;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, DrawSmokeParticleOptions> streamCodec() {
                    return DrawSmokeParticleOptions.STREAM_CODEC;
                }
            });

    /**
     * No instances; the class only holds static registrations.
     */
    private ModParticles() {}

    public static void register(IEventBus bus) {
        PARTICLES.register(bus);
    }
}
