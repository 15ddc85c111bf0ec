// Stand-in for Minecraft 1.21.1 net.minecraft.util.Mth: math helpers (table sine, clamps, lerps, colour).
package net.minecraft.util;

public final class Mth {
    public static final float TWO_PI = (float) (Math.PI * 2);
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    private static final float[] SIN = new float[65536];

    static {
        for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
    }

    public static float sin(float value) { return SIN[(int) (value * 10430.378F) & 65535]; }

    public static float cos(float value) { return SIN[(int) (value * 10430.378F + 16384.0F) & 65535]; }

    public static int floor(double value) { return (int) Math.floor(value); }

    public static int abs(int value) { return Math.abs(value); }

    // NaN passes through, as in vanilla.
    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }

    public static int hsvToRgb(float hue, float saturation, float value) {
        int sector = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - sector, p = value * (1.0F - saturation), q = value * (1.0F - f * saturation), t = value * (1.0F - (1.0F - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[] {value, t, p};
            case 1 -> new float[] {q, value, p};
            case 2 -> new float[] {p, value, t};
            case 3 -> new float[] {p, q, value};
            case 4 -> new float[] {t, p, value};
            // Any sector but 0 to 4 lands here, even negative ones, where Minecraft throws for
            // anything but 0 to 5.
            default -> new float[] {value, p, q};
        };
        int color = 0;
        for (float c : rgb) color = color << 8 | Math.clamp((int) (c * 255.0F), 0, 255);
        return color;
    }
}
