/*
 * Models a liquid as fixed-point parts of SCALE, split into vegetable, clear and nicotine plus up
 * to three named flavors, with all parts summing to exactly SCALE. The compact constructor copies
 * the flavor map and rejects any composition that breaks those rules. mix forms a volume-weighted
 * average of two blends and adds the integer rounding loss to the largest part, so the result
 * still passes that check. vegetablePercent, strength and usable read derived values from the
 * parts.
 */
package com.lorvivik.tobacconistmod.vapor;

import java.util.Map;
import java.util.TreeMap;

public record LiquidBlend(
        int vegetable,
        int clear,
        int nicotine,
        Map<String, Integer> flavors) {
    /**
     * Stands for the whole liquid, so 500_000 is half and 25_000 is 2.5%.
     */
    public static final int SCALE = 1_000_000;
    public static final LiquidBlend VEGETABLE = new LiquidBlend(SCALE, 0, 0, Map.of());
    public static final LiquidBlend CLEAR = new LiquidBlend(0, SCALE, 0, Map.of());
    public static final LiquidBlend NICOTINE = new LiquidBlend(0, 0, SCALE, Map.of());

    public LiquidBlend {
        // Copies into an unmodifiable map, so changes to the caller's map cannot reach the record.
        flavors = Map.copyOf(new TreeMap<>(flavors));
        // Summed as a long so that large parts cannot overflow int before the comparison with
        // SCALE.
        long total = (long) vegetable + clear + nicotine;

        if (vegetable < 0 || clear < 0 || nicotine < 0 || flavors.size() > 3) {
            throw new IllegalArgumentException("Invalid liquid composition");
        }

        for (var flavor : flavors.entrySet()) {
            // Keys are limited to lowercase letters, digits and underscores, and zero or negative
            // flavor parts are rejected, which is why mix drops flavors that average to zero.
            if (!flavor.getKey().matches("[a-z0-9_]+") || flavor.getValue() <= 0) {
                throw new IllegalArgumentException("Invalid flavor");
            }

            total += flavor.getValue();
        }

        if (total != SCALE) {
            throw new IllegalArgumentException("Liquid parts must total " + SCALE);
        }
    }

    /**
     * A pure flavor: the whole SCALE goes to one flavor, and the name must meet the key rule.
     */
    public static LiquidBlend essence(String flavor) {
        return new LiquidBlend(0, 0, 0, Map.of(flavor, SCALE));
    }

    public int vegetablePercent() {
        int carrier = vegetable + clear;
        // Ratio of vegetable within the carrier only, ignoring nicotine and flavors; 300_000
        // vegetable with 100_000 clear gives 75. A zero carrier gives 0 instead of dividing by
        // zero.
        return carrier == 0 ? 0 : (int) Math.round(100.0 * vegetable / carrier);
    }

    public int strength() {
        if (nicotine == 0) {
            return 0;
        }

        // Up to 25_000 is tier 1, up to 45_000 is tier 2, and anything above is tier 3.
        return nicotine <= 25_000 ? 1 : nicotine <= 45_000 ? 2 : 3;
    }

    public boolean usable() {
        // Needs at least half carrier and at most 100_000 nicotine.
        return vegetable + clear >= 500_000 && nicotine <= 100_000;
    }

    public static LiquidBlend mix(LiquidBlend a, int amountA, LiquidBlend b, int amountB) {
        if (amountA <= 0 || amountB <= 0) {
            throw new IllegalArgumentException("Empty mixing input");
        }

        // Products of a part and an amount are kept in long so they cannot overflow.
        long total = (long) amountA + amountB;
        Map<String, Long> weighted = new TreeMap<>();
        a.flavors.forEach((key, value) -> weighted.put(key, (long) value * amountA));
        b.flavors.forEach((key, value) -> weighted.merge(key, (long) value * amountB, Long::sum));
        // Flavors are merged by name before the count is checked, so a flavor present in both
        // blends counts once.
        if (weighted.size() > 3) {
            throw new IllegalArgumentException("At most three flavors per blend");
        }

        int vg = (int) (((long) a.vegetable * amountA + (long) b.vegetable * amountB) / total);
        int pg = (int) (((long) a.clear * amountA + (long) b.clear * amountB) / total);
        int nic = (int) (((long) a.nicotine * amountA + (long) b.nicotine * amountB) / total);
        Map<String, Integer> flavors = new TreeMap<>();
        weighted.forEach((key, value) -> {
            // A flavor that averages below one part is dropped, and its share ends up in the
            // remainder.
            if (value / total > 0) {
                flavors.put(key, (int) (value / total));
            }
        });

        // Rounding loss goes to the largest component so the parts still sum to SCALE
        int remainder = SCALE - vg - pg - nic - flavors.values().stream().mapToInt(Integer::intValue).sum();
        String largestFlavor = flavors.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(null);
        int largest = largestFlavor == null ? -1 : flavors.get(largestFlavor);
        // Ties prefer vegetable, then clear, then nicotine, then the flavor; largest is -1 without
        // flavors so a carrier always wins. Example: 1 of VEGETABLE mixed with 2 of CLEAR gives
        // 333_333 and 666_666, remainder 1, so clear becomes 666_667.
        if (vg >= pg && vg >= nic && vg >= largest) {
            vg += remainder;
        } else if (pg >= nic && pg >= largest) {
            pg += remainder;
        } else if (nic >= largest) {
            nic += remainder;
        } else {
            flavors.merge(largestFlavor, remainder, Integer::sum);
        }
        return new LiquidBlend(vg, pg, nic, flavors);
    }
}
