/*
 * Client-side particles for novelty smoke patterns, with a queue that releases each pattern over
 * several ticks. A puff payload goes to puff(), which builds a sample list from NoveltyPattern,
 * thins it by the particle setting and queues it as a Burst. Each client tick, emit() releases the
 * samples that are due, under one shared budget, and spawn() turns each sample into a particle
 * through create(). idle() spawns a whole pattern at once, with no queue. SPRITES is filled when
 * providers are registered, and the BURSTS queue is tied to emissionLevel and is emptied whenever
 * the client level changes.
 */
package com.lorvivik.tobacconistmod.novelty.client;

import com.lorvivik.tobacconistmod.compat.create.CreateCompat;
import com.lorvivik.tobacconistmod.novelty.NoveltyContent;
import com.lorvivik.tobacconistmod.novelty.NoveltyPattern;
import com.lorvivik.tobacconistmod.novelty.NoveltyPuffPayload;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "tobacconistmod", value = Dist.CLIENT)
public final class NoveltyParticle extends TextureSheetParticle {
	/**
	 * Filled as a side effect of provider(). Any style with no entry here is skipped by spawn()
	 * and idle(). CONSTELLATION reuses the STAR sprite set.
	 */
	private static final EnumMap<NoveltyPattern.Style, SpriteSet> SPRITES = new EnumMap<>(NoveltyPattern.Style.class);
	/**
	 * Pending bursts in arrival order; puff() stops adding at 32. A burst leaves the queue once
	 * all of its samples are spawned or its owner is no longer valid.
	 */
	private static final ArrayDeque<Burst> BURSTS = new ArrayDeque<>();
	/**
	 * The level the queued bursts belong to, so a burst queued in one world is never spawned into
	 * another.
	 */
	private static ClientLevel emissionLevel;
	private final NoveltyPattern.Style style;
	private final float baseSize;
	/**
	 * A random offset in [0, 6.28) for every sine-based animation, so particles from one burst do
	 * not pulse in step.
	 */
	private final float phase;
	private final SpriteSet sprites;

	private NoveltyParticle(ClientLevel level, Vec3 position, NoveltyPattern.Sample sample) {
		// The vanilla Particle constructor adds random jitter to the velocity it is given, so the
		// exact pattern velocity is assigned again just below.
		super(level, position.x, position.y, position.z, sample.velocity().x, sample.velocity().y, sample.velocity().z);
		style = sample.style();
		sprites = SPRITES.get(style);
		xd = sample.velocity().x;
		yd = sample.velocity().y;
		zd = sample.velocity().z;
		phase = random.nextFloat() * 6.28F;
		// Paper gets more drag and falls fastest, petals sink slowly, and the negative gravity of
		// the other styles makes them rise.
		friction = style == NoveltyPattern.Style.PAPER ? 0.97F : 0.99F;
		gravity = style == NoveltyPattern.Style.PAPER ? 0.045F
				: style == NoveltyPattern.Style.PETAL ? 0.02F : -0.002F; // Everything else drifts gently upward.
		// Only paper and petals collide with blocks; the glowing styles pass through them.
		hasPhysics = style == NoveltyPattern.Style.PAPER || style == NoveltyPattern.Style.PETAL;
		// Lifetimes are in ticks. For example, STAR lives between 50 and 69 ticks.
		lifetime = style == NoveltyPattern.Style.CONSTELLATION ? 82
				: style == NoveltyPattern.Style.STAR ? 50 + random.nextInt(20)
						: style == NoveltyPattern.Style.SOUL ? 48 + random.nextInt(18)
								: style == NoveltyPattern.Style.SOUL_MOTE ? 38
										: 55;
		// baseSize is kept so tick() can pulse or grow quadSize relative to it. For example, paper
		// with sample size 2 gives 0.035 × 2 = 0.07.
		quadSize = baseSize = (style == NoveltyPattern.Style.PAPER ? 0.035F
				: style == NoveltyPattern.Style.RING ? 0.055F : 0.045F) * sample.size();
		// Unpacks 0xRRGGBB into channels from 0 to 1. For example, 0xFF8000 gives red 1.0, green
		// about 0.502 and blue 0.
		setColor((sample.color() >> 16 & 255) / 255F, (sample.color() >> 8 & 255) / 255F,
				(sample.color() & 255) / 255F);
		alpha = 0.9F;
		pickSprite(sprites);
		if (style == NoveltyPattern.Style.PAPER) { // Stable per-piece tone: never flickers between frames.
			// The shade falls in 0.94–1.0 and is chosen once, in the constructor.
			float shade = 0.94F + random.nextFloat() * 0.06F;
			rCol *= shade;
			gCol *= shade;
			bCol *= shade;
		}
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public int getLightColor(float partial) {
		// Everything except paper is self-luminous.
		return style == NoveltyPattern.Style.PAPER ? super.getLightColor(partial) : LightTexture.FULL_BRIGHT;
	}

	@Override
	public void tick() {
		// Create airflow either swallows the particle or pushes it. Speed is measured once, before
		// any scaling, so all three axes shrink by one factor and keep their direction. For
		// example, (0.3, 0, 0.4) has speed 0.5, and a factor of 0.28 gives (0.084, 0, 0.112).
		var airflow = CreateCompat.getSmokeAirflow(this.level, new Vec3(this.x, this.y, this.z));
		if (airflow.intakeCapture()) {
			this.remove();
			return;
		}
		if (airflow.active()) {
			this.xd += airflow.x() * airflow.strength();
			this.yd += airflow.y() * airflow.strength();
			this.zd += airflow.z() * airflow.strength();
			double speed = Math.sqrt(this.xd * this.xd + this.yd * this.yd + this.zd * this.zd);
			if (speed > 0.14)
				this.xd *= 0.14 / speed;
			if (speed > 0.14)
				this.yd *= 0.14 / speed;
			if (speed > 0.14)
				this.zd *= 0.14 / speed;
		}
		if (style == NoveltyPattern.Style.SOUL) {
			xd += Math.sin(age * 0.12 + phase) * 0.00035D;
			zd += Math.cos(age * 0.12 + phase) * 0.00035D;
		} // Soul smoke curls in a gentle helix instead of moving in a straight line.
		super.tick();
		// Computed after super.tick() has advanced age. Alpha stays full until the last 18 ticks,
		// then falls linearly. For example, lifetime 55 at age 46 gives 9/18 = 0.5, so alpha is
		// 0.45.
		float fade = Math.min(1F, (lifetime - age) / 18F);
		alpha = fade * 0.9F;
		if (style == NoveltyPattern.Style.SOUL) {
			// A slow bloom then dissipation.
			alpha = Math.min(1F, age / 4F) * Math.min(1F, (lifetime - age) / 20F) * 0.7F;
			// The soul puff widens by 1.2% of its base size per tick, so at age 50 it is 1.6 times
			// as large.
			quadSize = baseSize * (1F + age * 0.012F);
		}
		if (style == NoveltyPattern.Style.SOUL_MOTE) // A drifting motif of glowing soul embers.
		{
			// The squared sine keeps the pulse between 0.35 and 0.85 of the fade.
			alpha = fade * (0.35F + 0.5F * (float) Math.pow(Math.sin(age * 0.25 + phase), 2));
			quadSize = baseSize * (0.8F + 0.25F * (float) Math.sin(age * 0.2 + phase));
			// oRoll must be saved before roll changes so that render can interpolate the spin
			// between ticks.
			oRoll = roll;
			roll += 0.025F;
		}
		if (style == NoveltyPattern.Style.PAPER) // Each piece tumbles at its own steady rate.
		{
			oRoll = roll;
			// The spin rate is fixed per piece, because sin(phase) does not change. Its sign sets
			// the direction, up to 0.17 radians per tick.
			roll += 0.17F * Math.sin(phase);
		}
		if (style == NoveltyPattern.Style.PETAL) // Petals flutter on the breeze.
		{
			oRoll = roll;
			roll += 0.03F * (float) Math.sin(age * 0.11 + phase);
			xd += Math.sin(age * 0.13 + phase) * 0.0004D;
			zd += Math.cos(age * 0.1 + phase) * 0.0004D;
			setSpriteFromAge(sprites);
		}
		// These styles step through their sprite set across their lifetime.
		if (style == NoveltyPattern.Style.SOUL || style == NoveltyPattern.Style.SOUL_MOTE
				|| style == NoveltyPattern.Style.SOUL_EMBER || style == NoveltyPattern.Style.SUN_GLEAM)
			setSpriteFromAge(sprites);
		if (style == NoveltyPattern.Style.SUN_GLEAM || style == NoveltyPattern.Style.ECHO_MOTE) {
			alpha = fade * (0.4F + 0.45F * (float) Math.pow(Math.sin(age * 0.16 + phase), 2));
			quadSize = baseSize * (0.85F + 0.2F * (float) Math.sin(age * 0.12 + phase));
			oRoll = roll;
			roll += 0.018F;
		}
		if (style == NoveltyPattern.Style.STAR) {
			alpha *= 0.6F + 0.4F * (float) Math.pow(Math.sin(age * 0.2 + phase), 2);
			quadSize = baseSize * (0.85F + 0.2F * (float) Math.sin(age * 0.18 + phase));
			oRoll = roll;
			roll += 0.013F;
			// The frame advances every 4 ticks and cycles through four positions in the set,
			// offset by phase. For example, age 10 and phase 1.0 give (2 + 3) % 4 = 1.
			setSprite(sprites.get((age / 4 + (int) (phase * 3)) % 4, 3));
		}
		if (style == NoveltyPattern.Style.CONSTELLATION) // Soft shimmer on a fixed sprite.
		{
			alpha *= 0.85F + 0.15F * (float) Math.pow(Math.sin(age * 0.1 + phase), 2);
			// Always the first sprite of the STAR set.
			setSprite(sprites.get(0, 3));
		}
	}

	@Override
	public void render(VertexConsumer out, Camera camera, float partial) {
		// Only paper is drawn by hand; every other style uses the vanilla camera-facing quad.
		if (style != NoveltyPattern.Style.PAPER) {
			super.render(out, camera, partial);
			return;
		}
		// The rotation faces the camera and then turns by the interpolated roll. Vertices are
		// placed relative to the camera position.
		Quaternionf rotation = new Quaternionf(camera.rotation()).rotateZ(Mth.lerp(partial, oRoll, roll));
		Vec3 center = new Vec3(Mth.lerp(partial, xo, x), Mth.lerp(partial, yo, y), Mth.lerp(partial, zo, z))
				.subtract(camera.getPosition());
		// The height scales between 0.35 and 1.0 with |cos|, so the piece seems to flip toward
		// edge-on and back.
		float fold = 0.35F + 0.65F * Math.abs((float) Math.cos((age + partial) * 0.17F + phase));
		// Only the middle tenth of the sprite (0.45–0.55) is sampled, giving a flat colour patch.
		float u0 = Mth.lerp(0.45F, getU0(), getU1()), u1 = Mth.lerp(0.55F, getU0(), getU1());
		float v0 = Mth.lerp(0.45F, getV0(), getV1()), v1 = Mth.lerp(0.55F, getV0(), getV1());
		// The four corners are emitted in order around the quad: right-bottom, right-top,
		// left-top, left-bottom.
		paperVertex(out, rotation, center, 1, -fold, u1, v1, partial);
		paperVertex(out, rotation, center, 1, fold, u1, v0, partial);
		paperVertex(out, rotation, center, -1, fold, u0, v0, partial);
		paperVertex(out, rotation, center, -1, -fold, u0, v1, partial);
	}

	private void paperVertex(VertexConsumer out, Quaternionf rotation, Vec3 center, float vx, float vy, float u,
			float v, float partial) {
		// The 0.55 vertical factor makes a rectangle up to 2 × quadSize wide and 1.1 × quadSize
		// tall.
		Vector3f point = new Vector3f(vx * quadSize, vy * quadSize * 0.55F, 0).rotate(rotation).add((float) center.x,
				(float) center.y, (float) center.z);
		out.addVertex(point.x, point.y, point.z).setUv(u, v).setColor(rCol, gCol, bCol, alpha)
				.setLight(getLightColor(partial));
	}

	@SubscribeEvent
	public static void providers(RegisterParticleProvidersEvent event) {
		// Each registered particle type is bound to one style.
		event.registerSpriteSet(NoveltyContent.CONFETTI_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.PAPER, sprites));
		event.registerSpriteSet(NoveltyContent.RING_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.RING, sprites));
		event.registerSpriteSet(NoveltyContent.SOUL_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.SOUL, sprites));
		event.registerSpriteSet(NoveltyContent.SOUL_MOTE_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.SOUL_MOTE, sprites));
		event.registerSpriteSet(NoveltyContent.STAR_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.STAR, sprites));
		event.registerSpriteSet(NoveltyContent.PETAL_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.PETAL, sprites));
		event.registerSpriteSet(NoveltyContent.NOTE_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.NOTE, sprites));
		event.registerSpriteSet(NoveltyContent.SUN_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.SUN_SMOKE, sprites));
		event.registerSpriteSet(NoveltyContent.ECHO_PARTICLE.get(), sprites -> provider(NoveltyPattern.Style.ECHO_PULSE, sprites));
		event.registerSpriteSet(NoveltyContent.SOUL_EMBER_PARTICLE.get(),
				sprites -> provider(NoveltyPattern.Style.SOUL_EMBER, sprites));
		event.registerSpriteSet(NoveltyContent.SUN_GLEAM_PARTICLE.get(),
				sprites -> provider(NoveltyPattern.Style.SUN_GLEAM, sprites));
		event.registerSpriteSet(NoveltyContent.ECHO_MOTE_PARTICLE.get(),
				sprites -> provider(NoveltyPattern.Style.ECHO_MOTE, sprites));
	}

	/**
	 * Besides recording the sprite set, this returns a provider for vanilla spawns. Those spawns
	 * get white colour, unit size and zero offset, taking velocity from the spawn call.
	 */
	private static ParticleProvider<SimpleParticleType> provider(NoveltyPattern.Style style, SpriteSet sprites) {
		SPRITES.put(style, sprites);
		if (style == NoveltyPattern.Style.STAR)
			SPRITES.put(NoveltyPattern.Style.CONSTELLATION, sprites);
		return (type, level, x, y, z, dx, dy, dz) -> create(level, new Vec3(x, y, z),
				new NoveltyPattern.Sample(style, Vec3.ZERO, new Vec3(dx, dy, dz), 0xFFFFFF, 1));
	}

	/**
	 * These styles form rings whose sections share one Motion.
	 */
	private static boolean smokeStyle(NoveltyPattern.Style style) {
		return style == NoveltyPattern.Style.RING || style == NoveltyPattern.Style.SUN_SMOKE;
	}

	/**
	 * Picks the particle class by style. A ring made through a provider gets its own Motion,
	 * centred at position minus offset, with 32 points.
	 */
	private static Particle create(ClientLevel level, Vec3 position, NoveltyPattern.Sample sample) {
		if (sample.style() == NoveltyPattern.Style.ECHO_PULSE)
			return new EchoPulseParticle(level, position, sample, SPRITES.get(sample.style()));
		return smokeStyle(sample.style()) ? new SmokeRingParticle(level, position, sample,
				SPRITES.get(sample.style()),
				new SmokeRingParticle.Motion(position.subtract(sample.offset()), sample.velocity(), 32)
				)
				: new NoveltyParticle(level, position, sample);
	}

	private static void spawn(ClientLevel level, Burst burst, Vec3 origin, NoveltyPattern.Sample sample) {
		if (!SPRITES.containsKey(sample.style()))
			return;
		if (!smokeStyle(sample.style())) {
			Minecraft.getInstance().particleEngine.add(create(level, origin.add(sample.offset()), sample));
			return;
		}
		// Ring samples that share a delay share one Motion. Its point count is the number of such
		// samples in the burst, which SmokeRingParticle uses to scale section size.
		var motion = burst.rings.computeIfAbsent(sample.delay(),
				d -> new SmokeRingParticle.Motion(origin, sample.velocity(), (int) burst.samples.stream()
						.filter(p -> smokeStyle(p.style()) && p.delay() == d).count()));
		Minecraft.getInstance().particleEngine.add(new SmokeRingParticle(level, origin.add(sample.offset()), sample,
				SPRITES.get(sample.style()), motion));
	}

	/**
	 * Spawns immediately and returns how many particles were made, never more than budget. It
	 * returns 0 with no level, with a budget of 0 or less, or when a ring pattern would not fit
	 * the budget.
	 */
	public static int idle(NoveltyContent.Kind kind, Player player, Vec3 origin, Vec3 look, int budget) {
		var level = Minecraft.getInstance().level;
		if (level == null || budget <= 0)
			return 0;
		// Seeded from the player and game time, so every viewer computes the same pattern.
		var samples = NoveltyPattern.idle(kind, look, player.getUUID().getLeastSignificantBits() ^ level.getGameTime());
		if (smokeStyle(samples.getFirst().style()) && samples.size() > budget)
			return 0; // Never show half of a ring.
		var burst = new Burst(origin, player.getUUID(), samples);
		int emitted = 0;
		for (var sample : samples) {
			if (emitted >= budget)
				break;
			// Styles with no sprites are not counted against the budget.
			if (SPRITES.containsKey(sample.style())) {
				spawn(level, burst, origin, sample);
				emitted++;
			}
		}
		return emitted;
	}

	public static void puff(NoveltyPuffPayload payload) {
		var minecraft = Minecraft.getInstance();
		var level = minecraft.level;
		// Rejects a kind index outside the Kind enum before it is used to index values().
		if (level == null || minecraft.player == null || payload.kind() < 0
				|| payload.kind() >= NoveltyContent.Kind.values().length)
			return;
		if (level != emissionLevel) {
			BURSTS.clear();
			emissionLevel = level;
		}
		Player player = level.getPlayerByUUID(payload.player());
		// Ignores players more than 64 blocks away, and ignores new puffs once 32 bursts are
		// queued.
		if (player == null || player.distanceToSqr(minecraft.player) > 64.0 * 64.0
				|| BURSTS.size() >= 32)
			return;
		// Seeded from the player and game time.
		List<NoveltyPattern.Sample> samples = NoveltyPattern.build(NoveltyContent.Kind.values()[payload.kind()],
				payload.draw(), payload.color(), player.getLookAngle(),
				player.getUUID().getLeastSignificantBits() ^ level.getGameTime());
		var option = minecraft.options.particles().get();
		if (option != ParticleStatus.ALL) {
			// Below ALL, rings keep every second sample. Other patterns keep every fifth on
			// MINIMAL and every second on DECREASED. For example, 40 samples on MINIMAL keep
			// indices 0, 5, …, 35, which is 8 samples.
			int stride = smokeStyle(samples.getFirst().style()) ? 2 : option == ParticleStatus.MINIMAL ? 5 : 2;
			var reduced = new ArrayList<NoveltyPattern.Sample>();
			for (int i = 0; i < samples.size(); i += stride)
				reduced.add(samples.get(i));
			samples = List.copyOf(reduced);
		}
		// The origin is 0.38 ahead of the eyes along the look direction and 0.12 below them.
		BURSTS.add(new Burst(player.getEyePosition().add(player.getLookAngle().scale(0.38)).add(0, -0.12, 0),
				player.getUUID(), samples));
	}

	@SubscribeEvent
	public static void emit(ClientTickEvent.Post event) {
		var minecraft = Minecraft.getInstance();
		var level = minecraft.level;
		// When the level has changed or is gone, the queue is cleared and nothing spawns this
		// tick.
		if (level == null || level != emissionLevel) {
			BURSTS.clear();
			emissionLevel = level;
			return;
		}
		if (minecraft.isPaused())
			return; // Queued bursts wait while the game is paused.
		// Spawn budget shared by all bursts in one tick.
		int budget = 96;
		var iterator = BURSTS.iterator();
		while (iterator.hasNext()) {
			var burst = iterator.next();
			Player owner = level.getPlayerByUUID(burst.player);
			if (owner == null || !owner.isAlive() || owner.isSpectator() || minecraft.player == null
					|| owner.distanceToSqr(minecraft.player) > 64.0 * 64.0) {
				iterator.remove();
				continue;
			}
			// Releases samples in list order while each is due. The first sample whose delay
			// exceeds age holds back everything after it.
			while (budget > 0 && burst.next < burst.samples.size()
					&& burst.samples.get(burst.next).delay() <= burst.age) {
				var sample = burst.samples.get(burst.next++);
				Vec3 origin = burst.origin;
				// Delayed samples follow the player's current mouth position; samples with delay 0
				// use the position captured when the burst was queued.
				if (sample.delay() > 0) {
					Player source = level.getPlayerByUUID(burst.player);
					if (source != null)
						origin = source.getEyePosition().add(source.getLookAngle().scale(0.38))
								.add(0, -0.12, 0);
				}
				spawn(level, burst, origin, sample);
				budget--;
			}
			// Age advances even when the budget cut this burst short, so samples held back by the
			// budget come out together once budget is free.
			burst.age++;
			if (burst.next == burst.samples.size())
				iterator.remove();
		}
	}

	/**
	 * A queued pattern: next indexes the first unspawned sample, age counts emitted ticks, and
	 * rings holds the shared Motion for each ring delay.
	 */
	private static final class Burst {
		final Vec3 origin;
		final UUID player;
		final List<NoveltyPattern.Sample> samples;
		int next;
		int age;
		final Map<Integer, SmokeRingParticle.Motion> rings = new HashMap<>();

		Burst(Vec3 origin, UUID player, List<NoveltyPattern.Sample> samples) {
			this.origin = origin;
			this.player = player;
			this.samples = samples;
		}
	}
}
