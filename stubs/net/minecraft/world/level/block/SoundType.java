// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.SoundType: a block's sound set (inert, volume and pitch only).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType EMPTY = new SoundType(1.0F, 1.0F);
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F);
    public static final SoundType GRAVEL = new SoundType(1.0F, 1.0F);
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F);
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    public static final SoundType METAL = new SoundType(1.0F, 1.5F);
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F);
    public static final SoundType WOOL = new SoundType(1.0F, 1.0F);
    public static final SoundType SAND = new SoundType(1.0F, 1.0F);
    public static final SoundType CROP = new SoundType(1.0F, 1.0F);
    public static final SoundType HARD_CROP = new SoundType(1.0F, 1.0F);
    public static final SoundType BAMBOO = new SoundType(1.0F, 1.0F);
    public static final SoundType LANTERN = new SoundType(1.0F, 1.0F);
    public static final SoundType CHAIN = new SoundType(1.0F, 1.0F);
    public static final SoundType COPPER = new SoundType(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    // No block sound events in the stand-in: these return null and callers record nothing.
    public SoundEvent getBreakSound() {
        return null;
    }

    public SoundEvent getPlaceSound() {
        return null;
    }

    public SoundEvent getStepSound() {
        return null;
    }

    public SoundEvent getHitSound() {
        return null;
    }

    public SoundEvent getFallSound() {
        return null;
    }
}
