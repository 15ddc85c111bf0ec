// Stand-in for Minecraft 1.21.1 net.minecraft.core.particles.SimpleParticleType: a particle kind without options.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    @Override public SimpleParticleType getType() { return this; }
    @Override public MapCodec<SimpleParticleType> codec() { return MapCodec.unit(() -> this); }
    @Override public StreamCodec<RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() { return StreamCodec.unit(this); }
}
