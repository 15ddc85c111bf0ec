package com.lorvivik.tobacconistmod.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

/** Options for draw smoke particles.
 *
 * @param strength draw intensity, clamped to 0..1 (non-finite values become 0); scales the particle size.
 */
public record DrawSmokeParticleOptions(float strength) implements ParticleOptions {
    /**
     * Only strength is serialized. A decoded value is clamped by the constructor, e.g. 3.0 becomes
     * 1.0.
     */
    public static final MapCodec<DrawSmokeParticleOptions> CODEC =
            Codec.FLOAT.fieldOf("strength").xmap(DrawSmokeParticleOptions::new, DrawSmokeParticleOptions::strength);
    public static final StreamCodec<RegistryFriendlyByteBuf, DrawSmokeParticleOptions> STREAM_CODEC =
            ByteBufCodecs.FLOAT.map(DrawSmokeParticleOptions::new, DrawSmokeParticleOptions::strength).cast();

    /**
     * Codec decoding also passes through this constructor, so values from disk or the network get
     * the same clamp. NaN would survive Mth.clamp, so non-finite values are zeroed first.
     */
    public DrawSmokeParticleOptions {
        strength = Float.isFinite(strength) ? Mth.clamp(strength, 0f, 1f) : 0f;
    }

    /** Base particle size: 0.25 at zero strength, 1.10 at full strength. */
    public float scale() { return 0.25f + 0.85f * strength; }

    @Override public ParticleType<DrawSmokeParticleOptions> getType() { return ModParticles.TOBACCO_DRAW_SMOKE.get(); }
}
