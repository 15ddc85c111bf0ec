/*
 * Holder class with no members, and a private constructor that blocks instantiation.
 */
package com.lorvivik.tobacconistmod.block;

public final class ModPaintings {
    private ModPaintings() {
    }
}
