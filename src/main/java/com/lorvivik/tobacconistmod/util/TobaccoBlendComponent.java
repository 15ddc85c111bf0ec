package com.lorvivik.tobacconistmod.util;

/** One variety of a blend and its share. */
public record TobaccoBlendComponent(String variety, int share) {}
