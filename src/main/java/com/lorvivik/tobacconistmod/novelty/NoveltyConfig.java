/*
 * Builds the NeoForge config spec for the novelty pipes once, in a static block, and exposes each
 * option as a static handle. Every field is assigned inside that block, so SPEC and all the values
 * exist as soon as the class loads.
 */
package com.lorvivik.tobacconistmod.novelty;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class NoveltyConfig {
    private NoveltyConfig() {}

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue RELIC_LOOT;
    public static final ModConfigSpec.DoubleValue RARE_CHANCE;
    public static final ModConfigSpec.DoubleValue MYTHIC_CHANCE;
    public static final ModConfigSpec.BooleanValue SOUNDS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // push and pop group the four options under a noveltyPipes section, and each define must
        // sit between them to land in that section.
        builder.push("noveltyPipes");
        RELIC_LOOT = builder.comment("Add loot-only relic pipes to their designated structure chests.")
                .define("enableRelicLoot", true);
        RARE_CHANCE = builder.comment("Chance per eligible dungeon, mineshaft or desert chest for its rare pipe.")
                .defineInRange("rarePipeChance", .04D, 0D, 1D);
        MYTHIC_CHANCE = builder.comment("Chance per eligible Nether, End or Ancient City chest for its mythic pipe.")
                .defineInRange("mythicPipeChance", .015D, 0D, 1D);
        SOUNDS = builder.comment("Play quiet novelty-pipe flourish sounds. Normal tobacco sounds are unchanged.")
                .define("enableNoveltySounds", true);
        builder.pop();
        SPEC = builder.build();
    }
}
