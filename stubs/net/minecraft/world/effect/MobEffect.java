// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffect: a status effect kind.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public String getDescriptionId() { return BuiltInRegistries.MOB_EFFECT.getKey(this).toLanguageKey("effect"); }
    public Component getDisplayName() { return Component.translatable(getDescriptionId()); }
}
