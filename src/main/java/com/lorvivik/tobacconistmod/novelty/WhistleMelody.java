package com.lorvivik.tobacconistmod.novelty;

import java.util.ArrayList;
import java.util.List;

/**
 * Note sequences for the whistle: a single note for short draws, a phrase for a full draw.
 */
public final class WhistleMelody {
    public record Note(int delay, float pitch) {}

    private static final int[][] PHRASES = {{0, 4, 7, 12, 7}, {0, 7, 4, 9, 7}};
    /**
     * Needs an entry for each note, so it must be at least as long as every phrase.
     */
    private static final int[] DELAYS = {0, 4, 8, 12, 18};

    private WhistleMelody() {}

    public static List<Note> notes(int draw, int variant) {
        // A short draw gives one note at 0.8 + draw/60, so a draw of 15 gives 1.05. Draws below 1
        // count as 1.
        if (draw < 30) return List.of(new Note(0, 0.8f + Math.clamp(draw, 1, 30) / 60f));
        // floorMod keeps negative variants in range, so -1 selects the second phrase.
        int[] intervals = PHRASES[Math.floorMod(variant, PHRASES.length)];
        List<Note> notes = new ArrayList<>(intervals.length);
        for (int i = 0; i < intervals.length; i++) {
            // Intervals are in semitones above the base pitch.
            notes.add(new Note(DELAYS[i], 0.75f * (float) Math.pow(2, intervals[i] / 12.0)));
        }
        return List.copyOf(notes);
    }
}
