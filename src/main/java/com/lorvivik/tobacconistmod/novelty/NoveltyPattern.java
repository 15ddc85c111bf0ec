/*
 * Turns a puff kind and draw strength into a deterministic list of particle samples. Each sample
 * has a style, a world-space offset and velocity, a colour, a size and a start delay. build
 * derives a right/up/forward frame from the look vector and lays out the kind's shape in that
 * frame using a Random seeded by the caller, so equal inputs give equal lists. It then sorts by
 * delay and rejects anything over the particle budget. idle calls build at draw 4 and picks,
 * shrinks and slows a few of those samples, so it depends on the exact order and counts that build
 * produces at that draw.
 */
package com.lorvivik.tobacconistmod.novelty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class NoveltyPattern {
    public enum Style {
        PAPER, RING, SOUL, SOUL_MOTE, STAR, CONSTELLATION, PETAL, NOTE,
        SUN_SMOKE, ECHO_PULSE, SOUL_EMBER, SUN_GLEAM, ECHO_MOTE
    }

    /**
     * The shorter constructor sets the start delay to 0.
     */
    public record Sample(Style style, Vec3 offset, Vec3 velocity, int color, float size, int delay) {
        public Sample(Style style, Vec3 offset, Vec3 velocity, int color, float size) {
            this(style, offset, velocity, color, size, 0);
        }
    }

    private static final int[] CONFETTI_COLORS = {
            0xFF244D, 0xFF8514, 0xFFE21B, 0x36ED55, 0x16DFFF, 0x7350FF, 0xF128D8
    };
    /**
     * A full confetti draw makes exactly 96 samples, so it sits right at this limit.
     */
    public static final int MAX_PARTICLES = 96;

    private NoveltyPattern() {}

    public static List<Sample> build(NoveltyContent.Kind kind, int requestedDraw, int color, Vec3 look, long seed) {
        // t maps the clamped draw onto 0.033 to 1.0; a draw of exactly 30 is the full draw, which
        // most kinds treat as a separate, larger case.
        int draw = Math.clamp(requestedDraw, 1, 30);
        double t = draw / 30.0d;
        // A near-zero look falls back to +Z. When forward is within about 18 degrees of vertical,
        // the helper axis switches from Y to Z so the cross product cannot collapse to zero. right
        // and up then span the plane perpendicular to forward.
        Vec3 forward = look.lengthSqr() < 1.0e-6d ? new Vec3(0, 0, 1) : look.normalize();
        Vec3 axis = Math.abs(forward.y) > 0.95d ? new Vec3(0, 0, 1) : new Vec3(0, 1, 0);
        Vec3 right = forward.cross(axis).normalize();
        Vec3 up = right.cross(forward).normalize();
        // All randomness comes from this one seeded generator, so adding or reordering random
        // calls in any branch changes the layout produced for every existing seed.
        Random random = new Random(seed);
        List<Sample> result = new ArrayList<>();

        switch (kind) {
            case WIZARD -> {
                // Slightly stretched, wobbling ring; a full draw adds a second, delayed ring.
                int waves = draw == 30 ? 2 : 1;
                for (int wave = 0; wave < waves; wave++) {
                    double phase = random.nextDouble() * Math.PI * 2.0d;
                    double phase2 = random.nextDouble() * Math.PI * 2.0d;
                    double baseRadius = 0.9d + random.nextDouble() * 0.2d;
                    for (int i = 0; i < 32; i++) {
                        double a = Math.PI * 2.0d * i / 32.0d;
                        double x = Math.cos(a) * baseRadius;
                        // Dividing y by the radius that multiplies x stretches the ring into an
                        // ellipse whose width-to-height ratio is baseRadius squared, between 0.81
                        // and 1.21.
                        double y = Math.sin(a) / baseRadius;
                        Vec3 base = right.scale(x).add(up.scale(y));
                        float growth = (float) (0.65d + t * 0.35d);
                        // The two terms add at most 0.13 + 0.06, so turbulence stays within 1 ±
                        // 0.19 and the outline wobbles by under a fifth of the radius.
                        double turbulence = 1.0d + 0.13d * Math.sin(a * 3.0d + phase)
                                + 0.06d * Math.cos(a * 5.0d + phase2);
                        // growth runs from about 0.66 at draw 1 to 1.0 at draw 30, so rings grow
                        // with the draw.
                        double radius = 0.12d * growth * turbulence;
                        float puffSize = growth * (0.8f + random.nextFloat() * 0.4f);
                        // Every ring sample drifts straight forward at the same speed; the second
                        // wave starts 8 later.
                        result.add(new Sample(Style.RING, base.scale(radius), forward.scale(0.065d),
                                0xFFFFFF, puffSize, wave * 8));
                    }
                }
            }
            case SUN -> {
                // A full draw gives 12 spokes of 4 layers (48 smoke samples), otherwise 8 spokes
                // of 3 layers (24). Layer n sits at (0.085 + 0.065n) times the growth factor, so
                // at draw 30 the outer layer is 0.28 from the centre.
                int spokes = draw == 30 ? 12 : 8;
                int layers = draw == 30 ? 4 : 3;
                double phase = random.nextDouble() * Math.PI * 2.0d;
                for (int i = 0; i < spokes; i++) {
                    double a = Math.PI * 2.0d * i / spokes + phase;
                    Vec3 direction = right.scale(Math.cos(a)).add(up.scale(Math.sin(a)));
                    for (int layer = 0; layer < layers; layer++) {
                        double radius = (0.085d + layer * 0.065d) * (0.65d + t * 0.35d);
                        result.add(new Sample(Style.SUN_SMOKE, direction.scale(radius), forward.scale(0.047d),
                                layer % 2 == 0 ? 0xFFE6AB : 0xFFF3D4, 0.55f + layer * 0.08f));
                    }
                }
                // Gleam count is 3 + draw/6, for example 5 at draw 12 with delays 0, 0, 0, 1, 1.
                // Their velocity also pushes them outward along their own offset.
                for (int i = 0; i < 3 + draw / 6; i++) {
                    double a = random.nextDouble() * Math.PI * 2.0d;
                    double radius = 0.07d + random.nextDouble() * 0.12d;
                    Vec3 offset = right.scale(Math.cos(a) * radius).add(up.scale(Math.sin(a) * radius));
                    result.add(new Sample(Style.SUN_GLEAM, offset,
                            forward.scale(0.024d).add(offset.scale(0.05d)).add(0, 0.008d, 0),
                            i % 2 == 0 ? 0xFFF9C7 : 0xFFD65C, 0.34f + random.nextFloat() * 0.16f, i / 3));
                }
            }
            case ECHO -> {
                // A full draw gives three pulses, 8 apart and alternating in colour; any other
                // draw gives one.
                int pulseCount = draw == 30 ? 3 : 1;
                for (int i = 0; i < pulseCount; i++) {
                    Vec3 side = right.scale((random.nextDouble() - 0.5d) * 0.006d);
                    result.add(new Sample(Style.ECHO_PULSE, Vec3.ZERO,
                            forward.scale(0.026d).add(side), i % 2 == 0 ? 0x88DCFF : 0xB6A9FF,
                            (float) (0.65d + t * 0.45d), i * 8));
                }
                double phase = random.nextDouble() * Math.PI * 2.0d;
                // Motes lie on a 1.5-turn spiral whose radius widens from 0.05 to just under 0.18
                // while reaching forward by up to 0.12; a full draw gives 24 motes, otherwise 6 +
                // draw/5.
                int motes = draw == 30 ? 24 : 6 + draw / 5;
                for (int i = 0; i < motes; i++) {
                    double p = (double) i / motes;
                    double angle = phase + p * Math.PI * 3.0d;
                    double radius = 0.05d + p * 0.13d;
                    Vec3 offset = right.scale(Math.cos(angle) * radius)
                            .add(up.scale(Math.sin(angle) * radius)).add(forward.scale(p * 0.12d));
                    result.add(new Sample(Style.ECHO_MOTE, offset, forward.scale(0.019d).add(0, 0.006d, 0),
                            i % 3 == 0 ? 0xA6EFFF : i % 3 == 1 ? 0x8EB5FF : 0xC1ACFF,
                            0.28f + random.nextFloat() * 0.18f, i / 2));
                }
            }
            case SOUL -> {
                // Curling strands that drift sideways and rise; a full draw gives three strands.
                int strands = draw == 30 ? 3 : 1;
                // This gives 6 segments at draw 1, 11 at draw 29 and 12 at a full draw. Because
                // there are always at least 6 segments, p = i/(segments - 1) runs from 0 to 1
                // without dividing by zero, and each strand climbs 0.22 while shrinking from size
                // 0.8 to 0.4.
                int segments = 6 + draw / 5;
                for (int strand = 0; strand < strands; strand++) {
                    double phase = random.nextDouble() * Math.PI * 2.0d;
                    double sideOffset = (random.nextDouble() - 0.5d) * 0.12d;
                    double radius = 0.045d + random.nextDouble() * 0.045d;
                    for (int i = 0; i < segments; i++) {
                        double p = (double) i / (segments - 1);
                        double angle = phase + p * Math.PI * 1.7d;
                        Vec3 base = right.scale(Math.sin(angle) * radius + sideOffset * p)
                                .add(up.scale(p * 0.22d + Math.cos(angle) * 0.025d))
                                .add(forward.scale(p * 0.16d));
                        Vec3 velocity = forward.scale(0.024d)
                                .add(right.scale(Math.cos(angle) * 0.005d))
                                .add(0, 0.018d + p * 0.008d, 0);
                        int strandColor = i % 3 == 0 ? 0xDFE9FF : 0xA6C0FF;
                        result.add(new Sample(Style.SOUL, base, velocity, strandColor,
                                (float) (0.8d - p * 0.4d), strand * 3 + i / 3));
                    }
                }
                // Motes number 6 + draw/2, which is 21 at a full draw, released four per delay
                // step.
                for (int i = 0; i < 6 + draw / 2; i++) {
                    Vec3 offset = right.scale((random.nextDouble() - 0.5d) * 0.3d)
                            .add(up.scale(random.nextDouble() * 0.25d))
                            .add(forward.scale(random.nextDouble() * 0.2d));
                    Vec3 velocity = forward.scale(0.018d).add(0, 0.012d + random.nextDouble() * 0.014d, 0);
                    result.add(new Sample(Style.SOUL_MOTE, offset, velocity,
                            i % 3 == 0 ? 0xF4F4FF : i % 3 == 1 ? 0xB9D9FF : 0xC9BDFF,
                            0.3f + random.nextFloat() * 0.3f, i / 4));
                }
                // Embers start at delays 0, 4, 8 and so on: 2 of them normally, 5 at a full draw.
                for (int i = 0; i < (draw == 30 ? 5 : 2); i++) {
                    Vec3 offset = right.scale((random.nextDouble() - 0.5d) * 0.18d)
                            .add(up.scale(random.nextDouble() * 0.12d));
                    result.add(new Sample(Style.SOUL_EMBER, offset,
                            forward.scale(0.023d).add(0, 0.015d, 0), 0xFFFFFF,
                            0.4f + random.nextFloat() * 0.2f, i * 4));
                }
            }
            case PETAL -> {
                // Petals number 4 + draw/2 below a full draw, all at delay 0; a full draw gives 30
                // petals in waves of 8.
                int count = draw == 30 ? 30 : 4 + draw / 2;
                for (int i = 0; i < count; i++) {
                    Vec3 side = right.scale((random.nextDouble() - 0.5d) * 0.14d)
                            .add(up.scale((random.nextDouble() - 0.5d) * 0.08d));
                    result.add(new Sample(Style.PETAL, side,
                            forward.scale(0.035d + random.nextDouble() * 0.025d)
                                    .add(side.scale(0.4d)).add(0, 0.012d, 0),
                            0xFFFFFF, 0.7f + random.nextFloat() * 0.4f, draw == 30 ? i / 8 : 0));
                }
            }
            case CONFETTI -> {
                // A full draw gives 96 pieces in four waves of 24 (delays 0 to 3). A random start
                // index rotates through the seven colours, so neighbouring pieces differ.
                int count = draw == 30 ? 96 : 4 + draw;
                int offset = random.nextInt(CONFETTI_COLORS.length);
                for (int i = 0; i < count; i++) {
                    Vec3 side = right.scale((random.nextDouble() - 0.5d) * 0.16d)
                            .add(up.scale((random.nextDouble() - 0.5d) * 0.12d));
                    Vec3 velocity = forward.scale(0.035d + random.nextDouble() * 0.055d)
                            .add(side).add(0, 0.015d, 0);
                    result.add(new Sample(Style.PAPER, side, velocity,
                            CONFETTI_COLORS[(i + offset) % CONFETTI_COLORS.length],
                            0.8f + random.nextFloat() * 0.4f, draw == 30 ? i / 24 : 0));
                }
            }
            case WHISTLE -> {
                // This makes 2 + draw/4 notes, 9 at a full draw. Hue steps by 0.17 per note plus a
                // shift of up to 0.75 from the draw, wrapped into 0 to 1.
                for (int i = 0; i < 2 + draw / 4; i++) {
                    Vec3 offset = right.scale((random.nextDouble() - 0.5d) * 0.12d)
                            .add(up.scale(random.nextDouble() * 0.08d));
                    int noteColor = Mth.hsvToRgb((i * 0.17f + draw / 40.0f) % 1.0f, 0.65f, 1.0f);
                    result.add(new Sample(Style.NOTE, offset,
                            forward.scale(0.025d).add(0, 0.018d + random.nextDouble() * 0.008d, 0),
                            noteColor, 0.75f + random.nextFloat() * 0.3f, draw == 30 ? i * 3 : i * 2));
                }
            }
            case ASTRAL -> {
                if (draw == 30) {
                    // At a full draw, constellation samples are added first, followed by 24 stars
                    // spread over 1.6. Lesser draws scatter 5 + draw/3 stars over 0.16 + 0.5t.
                    AstralConstellations.append(result, forward, right, up, random);
                }
                int stars = draw == 30 ? 24 : 5 + draw / 3;
                double spread = draw == 30 ? 1.6d : 0.16d + t * 0.5d;
                for (int i = 0; i < stars; i++) {
                    Vec3 base = right.scale((random.nextDouble() - 0.5d) * spread)
                            .add(up.scale((random.nextDouble() - 0.5d) * spread * 0.8d))
                            .add(forward.scale(random.nextDouble() * 0.15d));
                    double speed = 0.018d + random.nextDouble() * 0.014d;
                    Vec3 velocity = forward.scale(speed)
                            .add(0, 0.003d + random.nextDouble() * 0.007d, 0);
                    result.add(new Sample(Style.STAR, base, velocity,
                            i % 3 == 0 ? 0x9ABFFF : i % 3 == 1 ? 0xD2ACFF : 0xF5EFFF,
                            0.45f + random.nextFloat() * 0.55f, draw == 30 ? i / 6 : 0));
                }
            }
        }

        // List.sort is stable, so samples that share a delay keep their build order; idle relies
        // on this to find spoke, pulse and strand samples by index.
        result.sort(Comparator.comparingInt(Sample::delay));
        if (result.size() > MAX_PARTICLES) {
            // Overflow throws rather than truncating, so any change that raises a count, including
            // the constellation samples, must stay within MAX_PARTICLES.
            throw new IllegalStateException("Novelty puff exceeds particle budget");
        }
        return List.copyOf(result);
    }

    public static List<Sample> idle(NoveltyContent.Kind kind, Vec3 look, long seed) {
        // Draw 4 fixes the shapes idle picks from: one 32-sample wizard ring; 8 sun spokes of 3
        // layers followed by 3 gleams; one echo pulse followed by 6 motes; two soul embers.
        List<Sample> full = build(kind, 4, 0, look, seed);
        ArrayList<Sample> small = new ArrayList<>();
        if (kind == NoveltyContent.Kind.WIZARD) {
            for (int i = 0; i < 12; i++) {
                // i*32/12 picks indices 0, 2, 5, 8, 10, 13, 16, 18, 21, 24, 26 and 29, twelve
                // points spread round the single ring.
                var p = full.get(i * 32 / 12);
                small.add(new Sample(Style.RING, p.offset().scale(0.7775119617224882d),
                        p.velocity().scale(0.34d), 0xFFFFFF, 0.4f));
            }
        } else if (kind == NoveltyContent.Kind.SUN) {
            for (int i = 0; i < 8; i++) {
                // Each spoke's three layers sit together with layer 0 first, so index i*3 is the
                // innermost sample of spoke i; normalising and rescaling puts all eight at 0.055
                // from the centre.
                var p = full.get(i * 3);
                small.add(new Sample(Style.SUN_SMOKE, p.offset().normalize().scale(0.055d),
                        p.velocity().scale(0.35d), p.color(), 0.35f));
            }
            var gleam = full.stream().filter(p -> p.style() == Style.SUN_GLEAM).findFirst().orElseThrow();
            small.add(new Sample(gleam.style(), gleam.offset().scale(0.3d),
                    gleam.velocity().scale(0.3d), gleam.color(), 0.22f));
        } else if (kind == NoveltyContent.Kind.ECHO) {
            // The pulse is added before any mote and starts at delay 0, so after the stable sort
            // it comes first.
            Sample pulse = full.getFirst();
            small.add(new Sample(Style.ECHO_PULSE, Vec3.ZERO, pulse.velocity().scale(0.4d),
                    pulse.color(), 0.35f));
            full.stream().filter(p -> p.style() == Style.ECHO_MOTE).limit(2).forEach(p ->
                    small.add(new Sample(p.style(), p.offset().scale(0.3d), p.velocity().scale(0.4d),
                            p.color(), 0.2f)));
        } else {
            // The remaining kinds take their first samples after sorting: 3 for confetti and 4
            // otherwise, or fewer if build made fewer (whistle at draw 4 makes 3).
            int count = Math.min(full.size(), kind == NoveltyContent.Kind.CONFETTI
                    ? 3 : kind == NoveltyContent.Kind.ECHO ? 1 : 4);
            for (int i = 0; i < count; i++) {
                Sample p = full.get(i);
                // For soul, the fourth pick is the first SOUL_MOTE, so the idle puff shows three
                // strand segments and one mote.
                if (kind == NoveltyContent.Kind.SOUL && i == 3) {
                    p = full.stream().filter(q -> q.style() == Style.SOUL_MOTE)
                            .findFirst().orElseThrow();
                }
                // The samples are shrunk toward the centre, slowed, lifted slightly and given
                // delay 0 by the shorter constructor.
                small.add(new Sample(p.style(), p.offset().scale(0.18d),
                        p.velocity().scale(0.4d).add(0, 0.004d, 0), p.color(), p.size() * 0.55f));
            }
        }
        // floorMod keeps negative seeds within 0 to 2, so about one seed in three adds a faint
        // ember; draw 4 always yields two embers, so the lookup finds one.
        if (kind == NoveltyContent.Kind.SOUL && Math.floorMod(seed, 3) == 0) {
            var ember = full.stream().filter(p -> p.style() == Style.SOUL_EMBER)
                    .findFirst().orElseThrow();
            small.add(new Sample(ember.style(), ember.offset().scale(0.2d),
                    ember.velocity().scale(0.35d), ember.color(), 0.25f));
        }
        return List.copyOf(small);
    }
}
