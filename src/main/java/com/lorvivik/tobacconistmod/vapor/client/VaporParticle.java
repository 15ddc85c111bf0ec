/*
 * Vapor cloud particle plus a scheduler that turns puff payloads into exhales spread over several
 * client ticks. puff queues an Exhale when its player is known, within 64 blocks, and the queue
 * holds fewer than 32. emit runs after each client tick, counts down each exhale's delay, then
 * releases a share of its particles from in front of the player's face, spending at most 96
 * particles per tick across the queue. Particles grow and fade over their lifetime and can be
 * pushed or removed by Create airflow. The static sprites field must be set by Provider before
 * anything spawns, and emissionLevel ties the queue to one world.
 */
package com.lorvivik.tobacconistmod.vapor.client;

import com.lorvivik.tobacconistmod.compat.create.CreateCompat;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.vapor.VaporCloudProfile;
import com.lorvivik.tobacconistmod.vapor.VaporPuffPayload;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "tobacconistmod")
public final class VaporParticle extends TextureSheetParticle {
    /**
     * Null until Provider is constructed, so idle and puff do nothing before then.
     */
    private static SpriteSet sprites;
    private static ClientLevel emissionLevel;
    private static final ArrayDeque<Exhale> exhales = new ArrayDeque<>();

    private static final class Exhale {
        final UUID player;
        final int vg, draw, count;
        final VaporCloudProfile profile;
        /**
         * The delay is fixed when the exhale is created: 6 ticks if draw animations are enabled,
         * otherwise 0.
         */
        int age, delay = TobacconistConfig.areSmokingDrawAnimationsEnabled() ? 6 : 0;

        Exhale(VaporPuffPayload payload, ParticleStatus status) {
            player = payload.player();
            vg = Math.clamp(payload.vegetable(), 0, 100);
            draw = Math.clamp(payload.draw(), 6, 40);
            profile = VaporCloudProfile.of(vg, draw, payload.output());
            // The particle setting scales the count: minimal caps it at 6, decreased halves it
            // with integer division, and all keeps it.
            count = status == ParticleStatus.MINIMAL ? Math.min(profile.particles(), 6)
                    : status == ParticleStatus.DECREASED ? profile.particles() / 2 : profile.particles();
        }
    }

    private final float initialSize, initialOpacity;

    public VaporParticle(ClientLevel level, Vec3 position, Vec3 velocity, int vegetable, int draw) {
        this(level, position, velocity, VaporCloudProfile.of(vegetable, draw));
    }
    private VaporParticle(ClientLevel level, Vec3 position, Vec3 velocity, VaporCloudProfile profile) {
        super(level, position.x, position.y, position.z, velocity.x, velocity.y, velocity.z);
        // Overwrites the velocity set by the superclass constructor, so the particle moves exactly
        // with the given velocity.
        xd = velocity.x; yd = velocity.y; zd = velocity.z;
        lifetime = profile.lifetime();
        initialSize = profile.size();
        initialOpacity = profile.opacity();
        quadSize = initialSize;
        // Negative gravity makes the cloud drift slowly upward.
        gravity = -0.003F;
        friction = 0.975F;
        hasPhysics = true;
        setColor(0.96F, 0.97F, 0.98F);
        alpha = initialOpacity;
        pickSprite(sprites);
    }

    @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }

    /**
     * Adds one idle wisp moving at 0.012 along the direction plus 0.012 upward. The fourth profile
     * value grows with vegetable, from 0.03 at 0 to 0.046 at 100, or 0.038 at 50.
     */
    public static void idle(ClientLevel level, Vec3 origin, Vec3 direction, int vegetable) {
        if (sprites == null) return;
        float thickness = Math.clamp(vegetable, 0, 100) / 100F;
        Minecraft.getInstance().particleEngine.add(new VaporParticle(level, origin, direction.scale(0.012).add(0, 0.012, 0),
                new VaporCloudProfile(1, 1, 32, 0.03F + thickness * 0.016F, 0.45F)));
    }

    /**
     * An intake capture removes the particle at once. Otherwise airflow is added to the velocity
     * and the speed is capped at 0.16; for example, a speed of 0.32 after the push has each
     * component halved.
     */
    @Override public void tick() {
        CreateCompat.SmokeAirflow airflow = CreateCompat.getSmokeAirflow(level, new Vec3(x, y, z));
        if (airflow.intakeCapture()) {
            remove();
            return;
        }
        if (airflow.active()) {
            xd += airflow.x() * airflow.strength();
            yd += airflow.y() * airflow.strength();
            zd += airflow.z() * airflow.strength();
            double speed = Math.sqrt(xd * xd + yd * yd + zd * zd);
            if (speed > 0.16) {
                xd *= 0.16 / speed;
                yd *= 0.16 / speed;
                zd *= 0.16 / speed;
            }
        }
        super.tick();
        // Size grows to 4.8 times its start by the end of life. Alpha stays full for the first
        // half of life, then fades linearly. At progress 0.75 the size is 3.85 times the start and
        // alpha is half.
        float progress = (float) age / lifetime;
        quadSize = initialSize * (1F + progress * 3.8F);
        alpha = initialOpacity * Math.min(1F, (1F - progress) * 2F);
    }

    public static void puff(VaporPuffPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null || sprites == null || minecraft.player == null) return;
        // A new world discards exhales queued in the old one.
        if (emissionLevel != level) {
            exhales.clear();
            emissionLevel = level;
        }
        Player player = level.getPlayerByUUID(payload.player());
        // 64 * 64.0 compares squared distance, which means a 64-block radius.
        if (player != null && !(player.distanceToSqr(minecraft.player) > 64 * 64.0) && exhales.size() < 32)
            exhales.add(new Exhale(payload, minecraft.options.particles().get()));
    }

    @SubscribeEvent public static void emit(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // A level change or a missing player clears the queue and records the current level before
        // any spawning.
        if (level != emissionLevel || level == null || minecraft.player == null) {
            exhales.clear();
            emissionLevel = level;
            return;
        }
        // A paused game leaves the queue untouched, so exhales resume afterwards.
        if (minecraft.isPaused()) return;

        int budget = 96;
        for (Iterator<Exhale> iterator = exhales.iterator(); iterator.hasNext();) {
            Exhale exhale = iterator.next();
            Player player = level.getPlayerByUUID(exhale.player);
            if (player == null || !player.isAlive() || player.isSpectator()
                    || player.distanceToSqr(minecraft.player) > 64 * 64.0) {
                iterator.remove();
                continue;
            }
            if (exhale.delay > 0) {
                exhale.delay--;
                continue;
            }

            int duration = exhale.profile.duration();
            // Takes the difference of cumulative floored counts, so each exhale releases exactly
            // count particles over its duration. With count 10 and duration 4, the ticks give 2,
            // 3, 2, 3. Particles cut by the budget are not made up later, because age still
            // advances.
            int desired = exhale.count * (exhale.age + 1) / duration - exhale.count * exhale.age / duration;
            int spawn = Math.min(budget, desired);
            budget -= spawn;
            Vec3 direction = player.getLookAngle();
            // Particles start 0.38 blocks ahead of the eyes along the look direction and 0.12
            // below them.
            Vec3 origin = player.getEyePosition().add(direction.scale(0.38)).add(0, -0.12, 0);
            for (int i = 0; i < spawn; i++) {
                // Jitter widens with vg, from 0.035 at 0 to 0.105 at 100. Launch speed grows with
                // draw, from 0.0784 at 6 to 0.126 at 40.
                double range = 0.035 + exhale.vg * 0.0007;
                Vec3 offset = new Vec3((level.random.nextDouble() - 0.5) * range,
                        (level.random.nextDouble() - 0.5) * range, (level.random.nextDouble() - 0.5) * range);
                double speed = 0.07 + exhale.draw * 0.0014;
                minecraft.particleEngine.add(new VaporParticle(level, origin.add(offset),
                        direction.scale(speed).add(offset).add(0, 0.008, 0), exhale.profile));
            }
            if (++exhale.age >= duration) iterator.remove();
        }
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        /**
         * Registering the provider stores the sprite set in the static field used by every
         * VaporParticle. Particles made through it use vegetable 50 and draw 20.
         */
        public Provider(SpriteSet spriteSet) { sprites = spriteSet; }
        @Override public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y,
                double z, double dx, double dy, double dz) {
            return new VaporParticle(level, new Vec3(x, y, z), new Vec3(dx, dy, dz), 50, 20);
        }
    }
}
