package com.lorvivik.tobacconistmod.client;

import com.lorvivik.tobacconistmod.network.MouthEffectStatePayload;
import com.lorvivik.tobacconistmod.novelty.NoveltyContent;
import com.lorvivik.tobacconistmod.novelty.client.NoveltyParticle;
import com.lorvivik.tobacconistmod.particle.DrawSmokeParticleOptions;
import com.lorvivik.tobacconistmod.util.MouthEffectProfile;
import com.lorvivik.tobacconistmod.vapor.client.SoapBubbleParticle;
import com.lorvivik.tobacconistmod.vapor.client.VaporParticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Client side of the mouth-slot effects: keeps the last state sent for each player and emits that
 * profile's idle puffs from their mouth on the steps MouthEffectProfile.idlePuffStep picks.
 */
@EventBusSubscriber(modid = "tobacconistmod", value = Dist.CLIENT)
public final class MouthEffectClient {
    /**
     * Player UUID to their last state with an effect. States belong to one level and are cleared
     * when the client level changes.
     */
    private static final Map<UUID, MouthEffectStatePayload> STATES = new HashMap<>();
    private static ClientLevel stateLevel;
    /** Particles one idle novelty puff may spawn. A ring larger than this is skipped whole. */
    private static final int IDLE_BUDGET = 32;
    /** Idle smoke is a light draw: scale 0.25 + 0.85 * 0.2 = 0.42. */
    private static final float IDLE_SMOKE = 0.2F;

    private MouthEffectClient() {}

    public static void receive(MouthEffectStatePayload payload) {
        syncLevel(Minecraft.getInstance().level);
        // NONE (ordinal 0) or an unknown profile index removes the player's effect.
        if (payload.profile() <= 0 || payload.profile() >= MouthEffectProfile.values().length) {
            STATES.remove(payload.player());
        } else {
            STATES.put(payload.player(), payload);
        }
    }

    private static void syncLevel(ClientLevel level) {
        if (level != stateLevel) {
            STATES.clear();
            stateLevel = level;
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        syncLevel(level);
        // Nothing is emitted while paused.
        if (level == null || minecraft.isPaused()) return;
        List<Player> shown = new ArrayList<>();
        List<MouthEffectStatePayload> states = new ArrayList<>();
        for (MouthEffectStatePayload state : STATES.values()) {
            Player player = level.getPlayerByUUID(state.player());
            // Dead or spectating players show nothing, as on the server.
            if (player == null || !player.isAlive() || player.isSpectator()) continue;
            shown.add(player);
            states.add(state);
        }
        // Density is the number of players shown with an effect, so crowds puff less often.
        int density = shown.size();
        boolean minimal = minecraft.options.particles().get() == ParticleStatus.MINIMAL;
        for (int i = 0; i < shown.size(); i++) {
            MouthEffectStatePayload state = states.get(i);
            MouthEffectProfile profile = MouthEffectProfile.values()[state.profile()];
            if (profile.idlePuffStep(level.getGameTime(), state.player(), density, minimal) >= 0) {
                puff(level, shown.get(i), profile, state.vegetable());
            }
        }
    }

    private static void puff(ClientLevel level, Player player, MouthEffectProfile profile, int vegetable) {
        Vec3 look = player.getLookAngle();
        // The same mouth point as exhales: 0.38 ahead of the eyes and 0.12 below them.
        Vec3 origin = player.getEyePosition().add(look.scale(0.38)).add(0, -0.12, 0);
        switch (profile) {
            case VAPOR -> VaporParticle.idle(level, origin, look, vegetable);
            case BUBBLES -> SoapBubbleParticle.idle(level, origin, look);
            case SMOKE -> Minecraft.getInstance().particleEngine.createParticle(new DrawSmokeParticleOptions(IDLE_SMOKE),
                    origin.x, origin.y, origin.z, look.x * 0.01, 0.01, look.z * 0.01);
            default -> NoveltyParticle.idle(kind(profile), player, origin, look, IDLE_BUDGET);
        }
    }

    private static NoveltyContent.Kind kind(MouthEffectProfile profile) {
        return switch (profile) {
            case PETALS -> NoveltyContent.Kind.PETAL;
            case NOTES -> NoveltyContent.Kind.WHISTLE;
            case WIZARD -> NoveltyContent.Kind.WIZARD;
            case SOUL -> NoveltyContent.Kind.SOUL;
            case ASTRAL -> NoveltyContent.Kind.ASTRAL;
            case SUN -> NoveltyContent.Kind.SUN;
            case ECHO -> NoveltyContent.Kind.ECHO;
            default -> NoveltyContent.Kind.CONFETTI;
        };
    }
}
