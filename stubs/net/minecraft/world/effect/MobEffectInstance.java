// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffectInstance: an effect with duration and level.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0, false, true, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == -1; }

    /**
     * Replaces a weaker but longer effect outright, whereas Minecraft keeps it hidden to resume
     * later.
     */
    public boolean update(MobEffectInstance other) {
        boolean longer = other.amplifier > amplifier || other.amplifier == amplifier && !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration);
        boolean flags = other.ambient != ambient || other.visible != visible || other.showIcon != showIcon;
        if (longer) {
            amplifier = other.amplifier;
            duration = other.duration;
        }
        ambient = other.ambient;
        visible = other.visible;
        showIcon = other.showIcon;
        return longer || flags;
    }

    /**
     * Never runs onUpdate, which Minecraft calls when such a hidden effect takes over.
     */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        if (duration == 0 || effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) {
            duration = 0;
            return false;
        }
        if (!isInfiniteDuration()) duration--;
        return duration != 0;
    }
}
