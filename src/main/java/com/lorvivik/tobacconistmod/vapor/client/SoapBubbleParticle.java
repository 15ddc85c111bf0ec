/*
 * Makes a translucent bubble particle that rises, slowly grows, fades out near the end of its
 * life, and is removed on touching the ground. The Provider built for the particle type creates
 * normal bubbles and also stores its sprite set in a static field. idle() uses that field to spawn
 * smaller, shorter-lived bubbles along a look direction, and does nothing until a Provider has
 * been constructed. Both paths share one private constructor, which damps the velocity and
 * randomizes lifetime, size and tint.
 */
package com.lorvivik.tobacconistmod.vapor.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;

public final class SoapBubbleParticle extends TextureSheetParticle {
    /**
     * Set by the Provider constructor and read by idle(); it stays null until then.
     */
    private static SpriteSet idleSprites;
    private final float initialSize;

    public static void idle(ClientLevel level, Vec3 origin, Vec3 look) {
        if (idleSprites == null) return;
        Minecraft.getInstance().particleEngine.add(new SoapBubbleParticle(level,
                origin.x, origin.y, origin.z,
                look.x * 0.02, 0.004, look.z * 0.02, idleSprites, true));
    }

    SoapBubbleParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites) {
        this(level, x, y, z, dx, dy, dz, sprites, false);
    }

    private SoapBubbleParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites, boolean idle) {
        super(level, x, y, z, dx, dy, dz);
        xd = dx * 0.45;
        // The floor keeps the start rising. For example, dy = -0.1 gives -0.013, which is raised
        // to 0.008, and dy = 0 gives 0.012.
        yd = Math.max(0.008, dy * 0.25 + 0.012);
        zd = dz * 0.45;
        // Idle bubbles live 36 to 49 ticks and normal ones 50 to 99.
        lifetime = idle ? 36 + random.nextInt(14) : 50 + random.nextInt(50);
        // Negative gravity pulls the particle upward a little on each tick.
        gravity = -0.0015f;
        friction = 0.985f;
        hasPhysics = true;
        quadSize = initialSize = idle ? 0.018f + random.nextFloat() * 0.012f : 0.045f + random.nextFloat() * 0.045f;
        float tint = random.nextFloat();
        // With tint 0 the color is (0.78, 0.92, 1) and with tint 1 it is (0.96, 0.79, 1), with
        // blue always full.
        setColor(0.78f + 0.18f * tint, 0.92f - 0.13f * tint, 1f);
        alpha = 0.85f;
        pickSprite(sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        // Size grows linearly to 1.5 times its starting value at the end of life.
        quadSize = initialSize * (1f + age / (float) lifetime * 0.5f);
        // Opacity holds at 0.85 until the last 15 ticks, then falls linearly. For example, 5 ticks
        // left gives 0.85 * 5 / 15, about 0.28.
        alpha = 0.85f * Math.min(1f, (lifetime - age) / 15f);
        // Because hasPhysics is set, the bubble collides with blocks and is removed as soon as it
        // lands.
        if (onGround) remove();
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
            idleSprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            return new SoapBubbleParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
