/*
 * Each section of a smoke ring is a campfire-smoke particle, and all sections of one ring share a
 * Motion that drifts as a single centre. Until its own loosenAt tick, each section is held on a
 * circle around that centre, and the circle widens with time. After that the section moves freely,
 * takes Create airflow and slowly rises.
 */
package com.lorvivik.tobacconistmod.novelty.client;

import com.lorvivik.tobacconistmod.compat.create.CreateCompat;
import com.lorvivik.tobacconistmod.novelty.NoveltyPattern;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.CampfireSmokeParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.world.phys.Vec3;

final class SmokeRingParticle extends CampfireSmokeParticle {
	private final Motion motion; private final Vec3 radial; private final double radius;
	private final float strength; private final SpriteSet sprites;
	private final int loosenAt; private final float opacity; private final boolean idle;

	/**
	 * Every section calls tick(), but lastTick lets the shared centre move only once per game
	 * tick.
	 */
	static final class Motion {
		Vec3 center, velocity; int age; final int points; long lastTick = Long.MIN_VALUE;
		Motion(Vec3 center, Vec3 velocity, int points) { this.center = center; this.velocity = velocity; this.points = points; }
		void tick(ClientLevel level) {
			if (lastTick == level.getGameTime()) return; // One shared center, advanced once per tick.
			lastTick = level.getGameTime(); age++;
			var airflow = CreateCompat.getSmokeAirflow(level, center);
			if (airflow.active()) velocity = velocity.add(airflow.x() * airflow.strength(), airflow.y() * airflow.strength(), airflow.z() * airflow.strength());
			// Speed is capped at 0.14 per tick, then decays by 0.991 per tick, while the centre
			// rises 0.002 per tick.
			if (velocity.lengthSqr() > 0.14D * 0.14D) velocity = velocity.normalize().scale(0.14D);
			center = center.add(velocity).add(0, 0.002, 0); velocity = velocity.scale(0.991);
		}
	}

	SmokeRingParticle(ClientLevel level, Vec3 position, NoveltyPattern.Sample sample, SpriteSet sprites, Motion motion) {
		super(level, position.x, position.y, position.z, sample.velocity().x, sample.velocity().y, sample.velocity().z, false);
		this.sprites = sprites; this.motion = motion; setColor((sample.color() >> 16 & 255) / 255F, (sample.color() >> 8 & 255) / 255F, (sample.color() & 255) / 255F);
		// The section's direction out from the centre; a zero offset falls back to +X.
		radial = sample.offset().lengthSqr() < 1.0E-6 ? new Vec3(1, 0, 0) : sample.offset().normalize();
		radius = sample.offset().length(); strength = sample.size(); idle = strength <= 0.45F;
		// Sections with size 0.45 or less are idle wisps, lasting 32–41 ticks instead of 78–97.
		lifetime = idle ? 32 + random.nextInt(10) : 78 + random.nextInt(20); loosenAt = 32 + random.nextInt(21);
		opacity = 0.58F + random.nextFloat() * 0.32F; alpha = opacity; quadSize = sectionSize(); pickSprite(sprites);
	}

	/**
	 * Sections grow with age and are scaled by sqrt(32 / points), so rings with fewer sections get
	 * wider sections. For example, 8 points doubles the size.
	 */
	private float sectionSize() { return (idle ? 0.018F + age * 0.0005F : 0.048F + age * 0.0012F) * strength * (float)Math.sqrt(32D / motion.points); }

	@Override public void tick() {
		var airflow = CreateCompat.getSmokeAirflow(this.level, new Vec3(x, y, z));
		if (airflow.intakeCapture()) { remove(); return; } motion.tick(level);
		if (age >= loosenAt && airflow.active()) { xd += airflow.x() * airflow.strength(); yd += airflow.y() * airflow.strength(); zd += airflow.z() * airflow.strength(); } super.tick();
		if (age < loosenAt) {
			// While held, the position is overwritten each tick, so vanilla movement is discarded.
			// The radius widens by 0.0045 × strength per Motion tick, and the velocity is set so
			// the section keeps the ring's drift once released.
			Vec3 point = motion.center.add(radial.scale(radius + motion.age * 0.0045 * strength)); setPos(point.x, point.y, point.z);
			xd = motion.velocity.x + radial.x * 0.0045 * strength; yd = motion.velocity.y + radial.y * 0.0045 * strength + 0.003;
			zd = motion.velocity.z + radial.z * 0.0045 * strength;
		} else yd += 0.0003;
		// Alpha fades out over the last 30 ticks.
		quadSize = sectionSize(); alpha = opacity * Math.min(1F, (lifetime - age) / 30F); setSpriteFromAge(sprites);
	}
}
