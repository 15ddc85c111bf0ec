// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffectCategory: good, bad or neutral.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
