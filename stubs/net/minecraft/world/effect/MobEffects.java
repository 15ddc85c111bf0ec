// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffects: the vanilla effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> CONFUSION = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            ResourceLocation.withDefaultNamespace("nausea"), new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A));
}
