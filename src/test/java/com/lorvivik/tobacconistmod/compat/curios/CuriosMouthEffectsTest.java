/*
 * Exercises the Curios mouth slot on a started Host. It covers what the server sends as
 * MouthEffectStatePayload while a vape sits in the slot, and a one-time repair of the slot's
 * render flag. mouth() puts a stack into the player's mouth slot 0 and sets its render flag.
 * states() picks the state payloads out of everything the host has sent, in order.
 */
package com.lorvivik.tobacconistmod.compat.curios;

import static com.lorvivik.tobacconistmod.util.MouthEffectProfile.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.network.MouthEffectStatePayload;
import com.lorvivik.tobacconistmod.util.MouthEffectProfile;
import com.lorvivik.tobacconistmod.vapor.*;
import com.lorvivik.tobacconistmod.vapor.client.VaporParticle;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.*;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

class CuriosMouthEffectsTest {
    Host host;
    ServerPlayer p;

    @BeforeEach void start() { host = Host.start(); p = host.player; }

    ICurioStacksHandler mouth(ServerPlayer player, ItemStack s, boolean render) {
        ICurioStacksHandler mouth = CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("mouth");
        mouth.getStacks().setStackInSlot(0, s);
        mouth.getRenders().set(0, render);
        return mouth;
    }
    List<MouthEffectStatePayload> states() { return host.sentPayloads.stream().filter(MouthEffectStatePayload.class::isInstance).map(MouthEffectStatePayload.class::cast).toList(); }
    /**
     * Expected payload for the main player: the profile travels as its ordinal next to the
     * vegetable value.
     */
    MouthEffectStatePayload state(MouthEffectProfile profile, int vegetable) { return new MouthEffectStatePayload(p.getUUID(), profile.ordinal(), vegetable); }

    @Test // the state goes out on change and each second while active; clients puff
    void mouthEffectSync() {
        // With an empty slot exactly one NONE,0 state goes out in the first five ticks.
        host.tick(5);
        assertEquals(List.of(state(NONE, 0)), states());
        ItemStack cig = new ItemStack(VaporContent.CIGALIKE.get());
        cig.set(VaporContent.BLEND.get(), LiquidBlend.VEGETABLE);
        cig.set(VaporContent.VOLUME.get(), 75);
        mouth(p, cig, true);
        host.tick(20);
        // The equipped vegetable cigalike shows as VAPOR with 100, and the client ends up with a
        // VaporParticle.
        assertEquals(List.of(state(NONE, 0), state(VAPOR, 100)), states());
        assertTrue(host.client.particleEngine.getParticles().stream().anyMatch(VaporParticle.class::isInstance));
        host.tick(1);
        // A dimension change sends the state again: afterwards the list holds four states.
        host.changeDimension(p);
        host.tick(1);
        assertEquals(4, states().size());
        p.setGameMode(GameType.SPECTATOR);
        host.tick(1);
        // A spectator is sent NONE while the vegetable value stays at 100.
        assertEquals(state(NONE, 100), states().getLast());
        p.setGameMode(GameType.SURVIVAL);
        // Hiding the render flag gives NONE,100 and then NONE,0 within 30 ticks.
        mouth(p, cig, false);
        host.tick(30);
        assertEquals(List.of(state(NONE, 100), state(NONE, 0)), states().subList(4, 6));
        // Started with "curios", the way CreateAbsentTest starts its host with "create", the host
        // sends no state at all.
        host = Host.start("curios");
        host.tick(25);
        assertTrue(states().isEmpty());
    }

    @Test // render flags repaired once, for empty or supported slots
    void legacyRenderRepair() {
        // Player p has an empty slot and a second player Q holds a stick, both with rendering off.
        ICurioStacksHandler mouth = mouth(p, ItemStack.EMPTY, false), stick = mouth(host.addPlayer("Q"), new ItemStack(Items.STICK), false);
        host.tick(1);
        assertTrue(mouth.getRenders().get(0));
        assertEquals(List.of(mouth), List.copyOf(CuriosApi.getCuriosInventory(p).orElseThrow().getUpdatingInventories()));
        // The repair is recorded under PlayerPersisted, and only p's mouth handler is queued for
        // update.
        assertTrue(p.getPersistentData().getCompound("PlayerPersisted").getBoolean("TobacconistMouthRenderRepair13"));
        assertFalse(stick.getRenders().get(0));
        // Turning the flag off again after the repair is respected, since the recorded marker
        // stops a second repair.
        mouth.getRenders().set(0, false);
        host.tick(1);
        assertFalse(mouth.getRenders().get(0));
    }
}
