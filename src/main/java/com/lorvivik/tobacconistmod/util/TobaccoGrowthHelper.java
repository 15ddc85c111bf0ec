package com.lorvivik.tobacconistmod.util;

import java.util.Locale;

public final class TobaccoGrowthHelper {
    private TobaccoGrowthHelper() {}

    /**
     * growthChance: a random tick grows the crop one age with chance 1/growthChance. leaves: the
     * leaves a grown crop drops. Wild tobacco grows faster; oriental yields more.
     */
    public enum Variety {
        WILD(2, 2), ORIENTAL(3, 3);

        private final int growthChance, leaves;
        Variety(int growthChance, int leaves) { this.growthChance = growthChance; this.leaves = leaves; }
        public int growthChance() { return growthChance; }
        public int leaves() { return leaves; }
        /** "wild" or "oriental", the id TobaccoBlendHelper.getVarietyId reports. */
        public String id() { return name().toLowerCase(Locale.ROOT); }
    }
}
