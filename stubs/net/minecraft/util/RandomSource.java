// Stand-in for Minecraft 1.21.1 net.minecraft.util.RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return new Simple(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        return new Simple(seed);
    }

    RandomSource fork();

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default int nextInt(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + nextInt(bound - origin);
    }

    default double triangle(double center, double maxDeviation) {
        return center + maxDeviation * (nextDouble() - nextDouble());
    }

    default float triangle(float center, float maxDeviation) {
        return center + maxDeviation * (nextFloat() - nextFloat());
    }

    /**
     * Unlike Minecraft's LegacyRandomSource, this has no check against use from more than one
     * thread.
     */
    final class Simple implements RandomSource {
        private final Random random;

        Simple(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public RandomSource fork() {
            return new Simple(random.nextLong());
        }

        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
