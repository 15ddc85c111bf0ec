/*
 * Builds constellation particle samples. append picks one shape at random and tilts it slightly
 * within the plane of the caller's right and up vectors. It then emits a bright star sample at
 * each node and fainter dots along each edge. Every sample shares one drift vector, so the figure
 * moves as a whole, and count reports how many shapes there are.
 */
package com.lorvivik.tobacconistmod.novelty;

import java.util.List;
import java.util.Random;

import net.minecraft.world.phys.Vec3;

/**
 * Hand-authored constellation shapes: star nodes joined by dotted edges.
 */
public final class AstralConstellations {
    private AstralConstellations() {}

    /**
     * nodes holds x,y pairs near zero, and edges is a flat list of node index pairs. The length of
     * edges must be even, and each index must be below nodes.length, or append throws.
     */
    private record Shape(double[][] nodes, int[] edges) {}

    private static Shape shape(double[][] nodes, int... edges) { return new Shape(nodes, edges); }

    private static final List<Shape> SHAPES = List.of(
        shape(new double[][] {
            {-.35,.45},{.35,.4},{-.15,.02},{0,0},{.15,-.02},{-.3,-.45},{.35,-.4}
        }, 0,1, 0,2, 2,3, 3,4, 4,1, 2,5, 4,6, 5,6),
        shape(new double[][] {{-.55,.3},{-.3,-.15},{0,.25},{.3,-.2},{.55,.3}}, 0,1,1,2,2,3,3,4),
        shape(new double[][] {
            {-.6,.3},{-.35,.25},{-.1,.05},{.15,.12},{.5,.1},{.45,-.25},{.08,-.2}
        }, 0,1,1,2,2,3,3,4,4,5,5,6,6,3),
        shape(new double[][] {{-.5,-.3},{-.35,-.08},{-.15,.15},{.1,.2},{.35,.35},{.5,.1},{.25,-.04}},
            0,1,1,2,2,3,3,4,4,5,5,6,6,3),
        shape(new double[][] {{0,.5},{0,.1},{-.5,.05},{.5,.05},{0,-.45}}, 0,1,1,2,1,3,1,4),
        shape(new double[][] {{-.35,.45},{-.15,.1},{.25,.15},{.4,-.25},{0,-.35}}, 0,1,1,2,2,3,3,4,4,1),
        shape(new double[][] {{-.5,.4},{-.25,.2},{-.3,-.05},{0,-.35},{.3,-.4},{.5,-.2},{.4,0}},
            0,1,1,2,2,3,3,4,4,5,5,6),
        shape(new double[][] {{-.5,.05},{-.3,.4},{0,.45},{.15,.2},{-.1,.05},{.35,-.2},{.55,-.35}},
            0,1,1,2,2,3,3,4,4,0, 4,5,5,6,6,0),
        shape(new double[][] {
            {-.5,-.3},{-.3,-.05},{-.45,.3},{-.1,.45},{.15,.15},{.3,.25},{.5,.05},{.3,-.1}
        }, 0,1,1,2,2,3,3,4,4,5,5,6,6,7,7,4),
        shape(new double[][] {{-.45,.3},{-.15,.08},{0,0},{.15,-.08},{.45,-.3},{.25,.35},{-.25,-.35}},
            0,1,1,2,2,3,3,4, 2,5, 2,6),
        shape(new double[][] {{-.3,.3},{.3,.3},{.3,-.3},{-.3,-.3},{-.55,.45},{.55,.45},{-.55,-.4}},
            0,1,1,2,2,3,3,0, 0,4, 1,5, 3,6),
        shape(new double[][] {{0,.5},{0,.05},{0,-.45},{-.3,.1},{.3,.1}}, 0,1,1,2,1,3,1,4),
        shape(new double[][] {{-.5,.05},{-.4,.3},{-.15,.45},{.15,.45},{.4,.3},{.5,.05}}, 0,1,1,2,2,3,3,4,4,5),
        shape(new double[][] {{-.2,.1},{0,.35},{.25,.15},{.02,-.08},{-.45,-.35}}, 0,1,1,2,2,3,3,0, 0,4),
        shape(new double[][] {{-.5,-.05},{.25,.08},{.5,.1},{.15,.3},{.2,-.15}}, 0,1,1,2,2,3,2,4),
        shape(new double[][] {{-.45,-.25},{.1,.4},{.5,-.15}}, 0,1,1,2,2,0),
        shape(new double[][] {
            {-.35,-.3},{.35,-.3},{.4,.15},{0,.5},{-.4,.15}
        }, 0,1,1,2,2,3,3,4,4,0),
        shape(new double[][] {
            {-.45,.4},{-.12,.22},{.05,0},{.35,.2},{.5,.4},{.3,-.4},{-.3,-.35}
        }, 0,1,1,2,2,3,3,4, 2,5, 2,6),
        shape(new double[][] {{-.45,.4},{-.15,.05},{0,-.2},{.2,.05},{.5,.4},{-.4,-.35}},
            0,1,1,2,2,3,3,4, 2,5),
        shape(new double[][] {
            {-.55,-.3},{-.2,-.05},{.1,.05},{.4,.25},{.1,.45},{-.2,.35}
        }, 0,1,1,2,2,3,2,4,1,5)
    );

    public static int count() { return SHAPES.size(); }

    static void append(List<NoveltyPattern.Sample> result, Vec3 forward, Vec3 right,
                       Vec3 up, Random random) {
        Shape shape = SHAPES.get(random.nextInt(SHAPES.size()));
        // nextDouble is in [0,1), so turn falls in [-0.2, 0.2) radians, which is up to about 11
        // degrees either way.
        double turn = (random.nextDouble() - .5) * .4;
        // Rotates the right/up basis by the tilt angle. u and v stay perpendicular and unit
        // length only if right and up already are.
        Vec3 u = right.scale(Math.cos(turn)).add(up.scale(Math.sin(turn)));
        Vec3 v = up.scale(Math.cos(turn)).subtract(right.scale(Math.sin(turn)));
        // A small push along forward plus a slight rise; every sample shares it, so the stars and
        // dots stay aligned while they move.
        Vec3 drift = forward.scale(.022).add(0, .004, 0);
        Vec3[] nodes = new Vec3[shape.nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            // Maps the 2D node into the tilted plane at a 1.25 scale with no origin added; for
            // example, node (.35, .4) becomes 0.4375 along u plus 0.5 along v.
            nodes[i] = u.scale(shape.nodes[i][0] * 1.25).add(v.scale(shape.nodes[i][1] * 1.25));
            // Nodes get a larger size (1.35) and a different color from the .32 edge dots, so the
            // stars stand out.
            result.add(new NoveltyPattern.Sample(NoveltyPattern.Style.CONSTELLATION, nodes[i], drift,
                    0xF5EFFF, 1.35F));
        }
        for (int e = 0; e < shape.edges.length; e += 2) {
            Vec3 start = nodes[shape.edges[e]], end = nodes[shape.edges[e + 1]];
            // Places one dot for roughly every .09 of edge length, clamped to 2..7. An edge of
            // length .3 gives ceil(3.33)=4, a .05 edge is raised to 2, and a 1.0 edge is cut to 7.
            int points = Math.clamp((int) Math.ceil(start.distanceTo(end) / .09), 2, 7);
            // p runs from 1 to points-1 and skips both endpoints, because the node loop already
            // placed stars there; with points 4 this gives dots at 1/4, 2/4 and 3/4.
            for (int p = 1; p < points; p++) {
                result.add(new NoveltyPattern.Sample(NoveltyPattern.Style.CONSTELLATION,
                        start.lerp(end, (double) p / points), drift, 0xAC8EEB, .32F));
            }
        }
    }
}
