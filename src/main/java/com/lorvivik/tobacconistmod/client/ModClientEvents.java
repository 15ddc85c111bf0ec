/*
 * Runs only on the client. It binds screens to the two vapor menu types, sprite-set providers to
 * three particle types, and a tint to each extraction fluid type. It also registers the mouth-draw
 * key and polls it once per client tick, so the key has to be registered before polling can see
 * presses.
 */
package com.lorvivik.tobacconistmod.client;

import com.lorvivik.tobacconistmod.fluid.ExtractionFluidType;
import com.lorvivik.tobacconistmod.network.MouthDrawKey;
import com.lorvivik.tobacconistmod.particle.ModParticles;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import com.lorvivik.tobacconistmod.vapor.client.LiquidStationScreen;
import com.lorvivik.tobacconistmod.vapor.client.SoapBubbleParticle;
import com.lorvivik.tobacconistmod.vapor.client.VapePenScreen;
import com.lorvivik.tobacconistmod.vapor.client.VaporParticle;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Client registrations with no other home: menu screens, particle providers, fluid tints and the
 * mouth-draw key.
 */
@EventBusSubscriber(modid = "tobacconistmod", value = Dist.CLIENT)
public final class ModClientEvents {
    private ModClientEvents() {}

    @SubscribeEvent
    public static void screens(RegisterMenuScreensEvent event) {
        // Both menu types come from VaporContent and must already be registered when this event
        // fires.
        event.register(VaporContent.STATION_MENU.get(), LiquidStationScreen::new);
        event.register(VaporContent.PEN_MENU.get(), VapePenScreen::new);
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent event) {
        // registerSpriteSet hands each provider the sprite set loaded for that particle type,
        // which the particle then animates by age.
        event.registerSpriteSet(ModParticles.VAPOR.get(), VaporParticle.Provider::new);
        event.registerSpriteSet(ModParticles.SOAP_BUBBLE.get(), SoapBubbleParticle.Provider::new);
        event.registerSpriteSet(ModParticles.TOBACCO_DRAW_SMOKE.get(), DrawSmokeParticle.Provider::new);
    }

    /**
     * Every mod fluid type tints with its own colour, which VaporColors reads through
     * IClientFluidTypeExtensions.
     */
    @SubscribeEvent
    public static void fluidTints(RegisterClientExtensionsEvent event) {
        // Walks every registered fluid type. Only ExtractionFluidType instances get a tint, and
        // all others keep the default.
        for (FluidType type : NeoForgeRegistries.FLUID_TYPES) {
            if (!(type instanceof ExtractionFluidType extraction)) continue;
            // One anonymous extension per fluid type captures that type, so getTintColor returns
            // its own colour each time it is asked.
            event.registerFluidType(new IClientFluidTypeExtensions() {
                @Override
                public int getTintColor() {
                    return extraction.getColor();
                }
            }, type);
        }
    }

    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent event) {
        // The key appears in the controls menu, and can be pressed, only once registered here.
        event.register(MouthDrawKey.KEY);
    }

    @SubscribeEvent
    public static void pollKeys(ClientTickEvent.Post event) {
        // Post runs after the client's tick work, once per tick.
        MouthDrawKey.poll();
    }
}
