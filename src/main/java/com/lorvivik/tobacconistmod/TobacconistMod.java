package com.lorvivik.tobacconistmod;

import com.lorvivik.tobacconistmod.block.ModBlocks;
import com.lorvivik.tobacconistmod.client.ClientDrawAnimations;
import com.lorvivik.tobacconistmod.client.MouthEffectClient;
import com.lorvivik.tobacconistmod.compat.create.CreateCompat;
import com.lorvivik.tobacconistmod.compat.create.CreateMixerCompat;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.datagen.items.ModItems;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.fluid.ModExtractionFluids;
import com.lorvivik.tobacconistmod.fluid.ModMolassesFluids;
import com.lorvivik.tobacconistmod.network.MouthDrawPayload;
import com.lorvivik.tobacconistmod.network.MouthEffectStatePayload;
import com.lorvivik.tobacconistmod.network.SmokingDrawStatePayload;
import com.lorvivik.tobacconistmod.novelty.NoveltyConfig;
import com.lorvivik.tobacconistmod.novelty.NoveltyContent;
import com.lorvivik.tobacconistmod.novelty.NoveltyPuffPayload;
import com.lorvivik.tobacconistmod.novelty.client.NoveltyParticle;
import com.lorvivik.tobacconistmod.particle.ModParticles;
import com.lorvivik.tobacconistmod.vapor.VaporBrewingRecipe;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import com.lorvivik.tobacconistmod.vapor.VaporPuffPayload;
import com.lorvivik.tobacconistmod.vapor.client.VaporParticle;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The mod's start: attaches every register to the mod bus, registers both config files and the
 * network payloads. Client-only registrations live in the client package's event subscribers.
 */
@Mod(TobacconistMod.MOD_ID)
public final class TobacconistMod {
    public static final String MOD_ID = "tobacconistmod";

    public TobacconistMod(IEventBus modBus, ModContainer container) {
        // Blocks register before items in the registry events, so the seeds find their crops.
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModEffects.register(modBus);
        ModParticles.register(modBus);
        ModExtractionFluids.register(modBus);
        ModMolassesFluids.register(modBus);
        VaporContent.register(modBus);
        NoveltyContent.register(modBus);
        // CreateMixerCompat names Create's types, so it is only touched while Create is loaded.
        if (CreateCompat.loaded()) CreateMixerCompat.register(modBus);

        container.registerConfig(ModConfig.Type.COMMON, TobacconistConfig.SPEC, "tobacconistmod-common.toml");
        container.registerConfig(ModConfig.Type.COMMON, NoveltyConfig.SPEC, "tobacconistmod-novelty.toml");

        modBus.addListener(TobacconistMod::payloads);
        NeoForge.EVENT_BUS.addListener(VaporBrewingRecipe::register);
    }

    /**
     * The four state and puff payloads go to clients, whose handlers only run there; the mouth
     * draw key goes to the server.
     */
    private static void payloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(VaporPuffPayload.TYPE, VaporPuffPayload.CODEC,
                (payload, context) -> VaporParticle.puff(payload));
        registrar.playToClient(NoveltyPuffPayload.TYPE, NoveltyPuffPayload.CODEC,
                (payload, context) -> NoveltyParticle.puff(payload));
        registrar.playToClient(SmokingDrawStatePayload.TYPE, SmokingDrawStatePayload.STREAM_CODEC,
                (payload, context) -> ClientDrawAnimations.receiveMouthDraw(payload.entityId(), payload.ticks()));
        registrar.playToClient(MouthEffectStatePayload.TYPE, MouthEffectStatePayload.CODEC,
                (payload, context) -> MouthEffectClient.receive(payload));
        registrar.playToServer(MouthDrawPayload.TYPE, MouthDrawPayload.STREAM_CODEC, MouthDrawPayload::handle);
    }
}
