package com.lorvivik.tobacconistmod.client;

import com.lorvivik.tobacconistmod.compat.create.CreateCompat;
import com.lorvivik.tobacconistmod.particle.DrawSmokeParticleOptions;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.world.phys.Vec3;

/**
 * Tobacco smoke from a draw. It rises, widens and fades; a stronger draw gives a bigger puff.
 */
public final class DrawSmokeParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float initialSize;

    private DrawSmokeParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
                              DrawSmokeParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        this.sprites = sprites;
        // Keeps exactly the given velocity.
        xd = dx;
        yd = dy;
        zd = dz;
        // scale() multiplies a 0.2 block base, e.g. strength 1 gives 1.10 * 0.2 = 0.22.
        quadSize = initialSize = 0.2F * options.scale();
        lifetime = 40 + random.nextInt(20);
        // Negative gravity makes the smoke rise.
        gravity = -0.01F;
        friction = 0.96F;
        hasPhysics = false;
        float grey = 0.75F + random.nextFloat() * 0.1F;
        setColor(grey, grey, grey);
        alpha = 0.6F;
        setSpriteFromAge(sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        CreateCompat.SmokeAirflow airflow = CreateCompat.getSmokeAirflow(level, new Vec3(x, y, z));
        // Captured by an intake before it moves again.
        if (airflow.intakeCapture()) {
            remove();
            return;
        }
        if (airflow.active()) {
            xd += airflow.x() * airflow.strength();
            yd += airflow.y() * airflow.strength();
            zd += airflow.z() * airflow.strength();
            // Caps speed at 0.14 per tick, keeping the direction, like the other smoke.
            double speed = Math.sqrt(xd * xd + yd * yd + zd * zd);
            if (speed > 0.14) {
                xd *= 0.14 / speed;
                yd *= 0.14 / speed;
                zd *= 0.14 / speed;
            }
        }
        super.tick();
        // Widens to 2.5 times its start size and fades linearly to 0 over its life.
        float progress = (float) age / lifetime;
        quadSize = initialSize * (1F + progress * 1.5F);
        alpha = 0.6F * (1F - progress);
        setSpriteFromAge(sprites);
    }

    public static final class Provider implements ParticleProvider<DrawSmokeParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(DrawSmokeParticleOptions options, ClientLevel level, double x, double y, double z,
                                       double dx, double dy, double dz) {
            return new DrawSmokeParticle(level, x, y, z, dx, dy, dz, options, sprites);
        }
    }
}
