package com.lorvivik.tobacconistmod.novelty.client;

import static com.lorvivik.tobacconistmod.client.ParticleFields.*;
import static com.lorvivik.tobacconistmod.novelty.NoveltyContent.Kind.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.novelty.*;
import java.util.List;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.particle.Particle;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import standin.Host;

class NoveltyClientTest {
    Host host;
    ServerPlayer p;

    @BeforeEach void start() { host = Host.start(); p = host.player; }
    @AfterEach void reset() { host.client.options.particles().set(ParticleStatus.ALL); }

    void send(ServerPlayer from, int kind, int draw, int times) { for (int i = 0; i < times; i++) PacketDistributor.sendToPlayer(p, new NoveltyPuffPayload(from.getUUID(), kind, draw, 0)); }
    int n(Class<?> type) { return live(type).size(); }
    int after(int ticks, Class<?> type) { host.tick(ticks); int count = n(type); host.client.particleEngine.clearParticles(); return count; }

    @Test // J45: a blown confetti pipe shows 96 paper pieces at the mouth, released over 4 ticks
    void confettiPuff() {
        p.setItemInHand(InteractionHand.MAIN_HAND, ToyPipeItem.loaded(NoveltyContent.CONFETTI_PIPE.get()));
        host.useItem(p, InteractionHand.MAIN_HAND);
        host.tick(30);
        assertTrue(host.sentPayloads.contains(new NoveltyPuffPayload(p.getUUID(), 0, 30, 0)));
        assertEquals(24, n(NoveltyParticle.class));
        host.tick(3);
        List<Particle> paper = live(NoveltyParticle.class);
        assertEquals(96, paper.size());
        Vec3 mouth = p.getEyePosition().add(p.getLookAngle().scale(0.38)).add(0, -0.12, 0);
        for (Particle q : paper) {
            float size = get(q, "quadSize");
            assertTrue(get(q, "lifetime") == 55 && size >= 0.028F && size <= 0.042F && get(q, "alpha") == 0.9F);
            assertTrue(q.getPos().distanceTo(mouth) < 0.5);
        }
    }

    @Test // J45: the per-tick budget, the 32-burst cap, reduced settings and puffs that are ignored
    void puffRules() {
        send(p, 0, 30, 5);
        assertEquals(96, after(1, NoveltyParticle.class));
        host.tick(10);
        send(p, ECHO.ordinal(), 1, 40);
        assertEquals(32, after(3, EchoPulseParticle.class));
        host.client.options.particles().set(ParticleStatus.DECREASED);
        send(p, 0, 30, 1);
        assertEquals(48, after(4, NoveltyParticle.class));
        host.client.options.particles().set(ParticleStatus.MINIMAL);
        send(p, 0, 30, 1);
        assertEquals(20, after(4, NoveltyParticle.class));
        ServerPlayer far = host.addPlayer("Far"), dead = host.addPlayer("Dead");
        far.setPos(70, 0, 0);
        send(p, 8, 30, 1);
        send(p, -1, 30, 1);
        send(far, 0, 30, 1);
        send(dead, 0, 30, 1);
        dead.kill();
        assertEquals(0, after(4, NoveltyParticle.class));
        send(p, 0, 30, 1);
        host.changeDimension(p);
        assertEquals(0, after(4, NoveltyParticle.class));
    }

    @Test // J45: rings share a delay's motion, echo pulses and delayed samples follow the head, styles' lifetimes, idle budgets
    void stylesAndIdle() {
        send(p, WIZARD.ordinal(), 30, 1);
        host.tick(1);
        List<Particle> ring = live(SmokeRingParticle.class);
        assertEquals(32, ring.size());
        for (Particle q : ring) assertTrue(get(q, "lifetime") >= 78 && get(q, "lifetime") <= 97);
        host.tick(8);
        assertEquals(64, n(SmokeRingParticle.class));
        host.client.particleEngine.clearParticles();
        send(p, ECHO.ordinal(), 30, 1);
        host.tick(1);
        p.setPos(10, 0, 0);
        host.tick(8);
        List<Particle> pulses = live(EchoPulseParticle.class);
        assertEquals(2, pulses.size());
        assertTrue(pulses.get(0).getPos().x < 1 && pulses.get(1).getPos().x > 9);
        assertEquals(44, get(pulses.get(0), "lifetime"));
        assertEquals(0xF000F0, ((EchoPulseParticle) pulses.get(0)).getLightColor(0));
        host.client.particleEngine.clearParticles();
        send(p, SOUL.ordinal(), 30, 1);
        host.tick(20);
        List<Float> lifetimes = live(NoveltyParticle.class).stream().map(q -> get(q, "lifetime")).toList();
        assertTrue(lifetimes.contains(38F) && lifetimes.contains(55F));
        assertTrue(lifetimes.stream().allMatch(t -> t == 38 || t >= 48 && t <= 65));
        host.client.particleEngine.clearParticles();
        Vec3 look = p.getLookAngle(), at = p.getEyePosition();
        assertEquals(0, NoveltyParticle.idle(WIZARD, p, at, look, 11));
        assertEquals(12, NoveltyParticle.idle(WIZARD, p, at, look, 32));
        assertEquals(2, NoveltyParticle.idle(CONFETTI, p, at, look, 2));
        assertTrue(live(SmokeRingParticle.class).stream().allMatch(q -> get(q, "lifetime") >= 32 && get(q, "lifetime") <= 41));
    }
}
