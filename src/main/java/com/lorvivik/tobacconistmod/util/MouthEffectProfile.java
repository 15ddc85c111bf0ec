/*
 * Chooses the mouth-slot effect for a held stack and decides on which ticks that effect emits an
 * idle puff. of tests item kinds in a fixed order and returns NONE whenever the matched item
 * cannot currently be used. idlePuffStep turns the chosen constant, the game time and a per-player
 * hash into a puff index or -1.
 */
package com.lorvivik.tobacconistmod.util;

import com.lorvivik.tobacconistmod.datagen.items.SmokingItem;
import com.lorvivik.tobacconistmod.novelty.RelicPipeItem;
import com.lorvivik.tobacconistmod.novelty.ToyPipeItem;
import com.lorvivik.tobacconistmod.vapor.BubblePipeItem;
import com.lorvivik.tobacconistmod.vapor.VapePenItem;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;

/** Effect shown for the item held in the mouth slot. */
public enum MouthEffectProfile {
    NONE(false), SMOKE(true), VAPOR(false), BUBBLES(false), CONFETTI(false),
    WIZARD(true), SOUL(true), ASTRAL(true), PETALS(false), NOTES(false),
    SUN(true), ECHO(true);

    /**
     * Set for SMOKE and the relic kinds; vapor, bubbles, confetti, petals and notes leave it
     * false.
     */
    private final boolean smoke;
    MouthEffectProfile(boolean smoke) { this.smoke = smoke; }
    public boolean smoke() { return smoke; }

    public static MouthEffectProfile of(ItemStack stack) {
        if (stack.isEmpty()) return NONE;
        // Cigalike vapes are checked first; they only vape when usable from the mouth.
        if (VapePenItem.isCigalike(stack)) return VapePenItem.canUseFromMouth(stack) ? VAPOR : NONE;
        if (stack.getItem() instanceof BubblePipeItem) return BubblePipeItem.blows(stack) > 0 ? BUBBLES : NONE;
        if (stack.getItem() instanceof ToyPipeItem toy) {
            if (!ToyPipeItem.canBlow(stack)) return NONE;
            return switch (toy.kind()) {
                case PETAL -> PETALS; case WHISTLE -> NOTES; default -> CONFETTI;
            };
        }
        if (stack.getItem() instanceof RelicPipeItem relic) {
            if (!relic.canSmoke(stack)) return NONE;
            return switch (relic.kind()) {
                case WIZARD -> WIZARD; case SOUL -> SOUL; case ASTRAL -> ASTRAL;
                case SUN -> SUN; case ECHO -> ECHO; default -> NONE;
            };
        }
        if (stack.getItem() instanceof SmokingItem pipe && pipe.canSmoke(stack)) return SMOKE;
        return NONE;
    }

    /** Idle puff step for this tick, or -1 if none; special effects emit short bursts per player-seeded period. */
    public int idlePuffStep(long gameTime, UUID playerId, int density, boolean minimal) {
        if (this == NONE) return -1;
        if (this == SMOKE || this == VAPOR)
            return Math.floorMod(gameTime + playerId.hashCode(), interval(density, minimal)) == 0 ? 0 : -1;
        // Special effects repeat every 120 to 160 ticks depending on the player hash, which also
        // offsets the phase so players puff out of step; e.g. seed 45 gives period 124 and offset
        // 45.
        int seed = playerId.hashCode(), period = 120 + Math.floorMod(seed, 41);
        int phase = Math.floorMod(gameTime + Math.floorMod(seed, period), period);
        // Puffs fall on phases 0, 6, 12 up to maxPuffs; density 10 allows two, steps 0 and 1 at
        // phases 0 and 6.
        int maxPuffs = minimal ? 1 : density <= 8 ? 3 : density <= 16 ? 2 : 1;
        return phase % 6 == 0 && phase / 6 < maxPuffs ? phase / 6 : -1;
    }

    /**
     * Smoke and vapor puff every 6 + density ticks, clamped to 8..30 and doubled when minimal:
     * density 0 gives 8, density 10 minimal gives 32.
     */
    public static int interval(int density, boolean minimal) {
        return Math.clamp(6 + density, 8, 30) * (minimal ? 2 : 1);
    }
}
