/*
 * Builds a COMMON config spec once, in the static initialiser, with two on-by-default toggles in a
 * "smoking" section, and reads their current values through two static getters.
 */
package com.lorvivik.tobacconistmod.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The COMMON settings of the tobacco side; registered by TobacconistMod. */
public final class TobacconistConfig {
    private TobacconistConfig() {}

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue SMOKING_DRAW_ANIMATIONS;
    public static final ModConfigSpec.BooleanValue NICOTINE_EFFECTS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // The keys sit under this section, e.g. "smoking.nicotineEffects"; pop() closes it before
        // build(), so any key defined after pop() would land at the top level.
        builder.push("smoking");
        SMOKING_DRAW_ANIMATIONS = builder.comment("Hold to draw from pipes, cigarettes, cigars, hoses and mouth items; off smokes at once at full strength.")
                .define("smokingDrawAnimations", true);
        NICOTINE_EFFECTS = builder.comment("Give the nicotine effect when smoking or vaping.")
                .define("nicotineEffects", true);
        builder.pop();
        SPEC = builder.build();
    }

    public static boolean areSmokingDrawAnimationsEnabled() { return SMOKING_DRAW_ANIMATIONS.get(); }

    public static boolean areNicotineEffectsEnabled() { return NICOTINE_EFFECTS.get(); }
}
