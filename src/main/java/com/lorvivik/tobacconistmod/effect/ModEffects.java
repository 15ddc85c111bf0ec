/*
 * Registers the mod's one mob effect, nicotine, under the tobacconistmod namespace. The NICOTINE
 * holder resolves only after register(bus) has attached the deferred register to an event bus.
 */
package com.lorvivik.tobacconistmod.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "tobacconistmod");

    /** A plain marker effect; MobEffect's constructor is protected, hence the empty subclass. */
    public static final DeferredHolder<MobEffect, MobEffect> NICOTINE =
            EFFECTS.register("nicotine", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xC9A66B) {});

    /**
     * No instances; the class only holds static registrations.
     */
    private ModEffects() {}

    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }
}
