package com.lorvivik.tobacconistmod.util;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.client.ClientDrawAnimations;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.datagen.items.ModItems;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.network.MouthDrawKey;
import com.lorvivik.tobacconistmod.network.SmokingDrawStatePayload;
import com.lorvivik.tobacconistmod.particle.DrawSmokeParticleOptions;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.sounds.SoundEvents;
import com.lorvivik.tobacconistmod.compat.curios.CuriosSmokingHelper;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

class SmokingDrawsTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    Host host;
    ServerPlayer p;

    @BeforeEach void start() { host = Host.start(); p = host.player; }

    static ItemStack stack(ItemLike item, int puffs) {
        ItemStack s = new ItemStack(item);
        if (puffs >= 0) CustomData.update(DataComponents.CUSTOM_DATA, s, t -> t.putInt("PuffsLeft", puffs));
        return s;
    }
    static int puffs(ItemStack s) { return LegacyItemTags.getTag(s).getInt("PuffsLeft"); }
    ItemStack mouth(ItemStack s) { CuriosApi.getCuriosInventory(p).orElseThrow().getCurios().get("mouth").getStacks().setStackInSlot(0, s); return s; }
    void key(boolean down) { MouthDrawKey.KEY.setDown(down); host.tick(1); }
    int nicotine() { var e = p.getEffect(ModEffects.NICOTINE); return e == null ? 0 : e.getDuration(); }
    int smoke(ServerLevel level) { return level.sentParticles.stream().filter(s -> s.options() instanceof DrawSmokeParticleOptions).mapToInt(s -> s.count()).sum(); }
    SmokingDrawStatePayload lastDraw() { return (SmokingDrawStatePayload) host.sentPayloads.stream().filter(SmokingDrawStatePayload.class::isInstance).reduce((a, b) -> b).orElse(null); }

    @Test // J48: the mouth-draw key draws from a cigarette in the mouth slot; release smokes it at the elapsed strength
    void mouthDraw() {
        ItemStack cig = mouth(new ItemStack(ModItems.CIGARETTE.get()));
        key(true);
        assertEquals(new SmokingDrawStatePayload(p.getId(), 25), lastDraw());
        assertTrue(SmokingDraws.isDrawingFromMouth(p));
        assertTrue(ClientDrawAnimations.isMouthDrawing(host.client.player));
        host.tick(9);
        key(false);
        assertEquals(new SmokingDrawStatePayload(p.getId(), 0), lastDraw());
        assertFalse(ClientDrawAnimations.isMouthDrawing(host.client.player));
        assertEquals(5, puffs(cig));
        assertEquals(240, nicotine());
        assertTrue(p.getCooldowns().isOnCooldown(cig.getItem()));
        host.tick(5);
        assertEquals(0, smoke(host.level));
        host.tick(1);
        assertEquals(6, smoke(host.level));
    }

    @Test // J48: a stick is not drawn; a changed mouth item, a screen, animations off or a level change cancel; a full hold smokes the last puff
    void mouthDrawRules() {
        mouth(new ItemStack(Items.STICK));
        key(true); key(false);
        assertNull(lastDraw());
        p.containerMenu = new InventoryMenu(p.getInventory(), true, p);
        mouth(new ItemStack(ModItems.CIGAR.get()));
        key(true); key(false);
        assertNull(lastDraw());
        Runnable[] cancels = {() -> mouth(stack(ModItems.CIGAR.get(), 11)), () -> p.containerMenu = new InventoryMenu(p.getInventory(), true, p),
                () -> TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false), () -> host.changeDimension(p)};
        for (Runnable cancel : cancels) {
            p.containerMenu = p.inventoryMenu;
            TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(true);
            mouth(new ItemStack(ModItems.CIGAR.get()));
            key(true);
            assertEquals(35, lastDraw().ticks());
            cancel.run();
            host.tick(3);
            key(false);
            assertEquals(0, lastDraw().ticks());
            assertEquals(0, nicotine());
        }
        mouth(stack(ModItems.CIGAR.get(), 1));
        key(true);
        host.tick(35);
        assertTrue(CuriosSmokingHelper.getMouthItem(p).isEmpty());
        assertEquals(600, nicotine(), 1);
    }

    @Test // Cigarettes and cigars smoke by hand: a full hold, an early release, no animations, the last and a spent one
    void handSmoking() {
        ItemStack cigar = new ItemStack(ModItems.CIGAR.get());
        p.setItemInHand(MAIN, cigar);
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        host.tick(35);
        assertEquals(11, puffs(cigar));
        assertEquals(600, nicotine(), 1);
        assertTrue(p.getCooldowns().isOnCooldown(cigar.getItem()));
        host.tick(600);
        host.useItem(p, MAIN);
        host.tick(14);
        host.releaseUse(p);
        assertEquals(10, puffs(cigar));
        assertEquals(240, nicotine());
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        host.tick(10);
        p.setItemInHand(MAIN, stack(ModItems.CIGARETTE.get(), 1));
        int before = smoke(host.level);
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        assertTrue(p.getMainHandItem().isEmpty());
        assertEquals(600, nicotine());
        assertEquals(8, smoke(host.level) - before);
        p.setItemInHand(MAIN, stack(ModItems.CIGARETTE.get(), 0));
        assertEquals(InteractionResult.FAIL, host.useItem(p, MAIN));
    }

    @Test // J49: one queued exhale per player, the newer replacing the older; a level change, logout, stop or death drops it
    void queuedExhale() {
        ItemStack leaf = new ItemStack(ModItems.WILD_TOBACCO_LEAF.get());
        SmokingDraws.queueExhale(p, leaf, false, 1f);
        SmokingDraws.queueExhale(p, leaf, true, 0f);
        host.tick(5);
        assertEquals(0, smoke(host.level));
        host.tick(1);
        assertEquals(8, smoke(host.level));
        SmokingDraws.queueExhale(p, leaf, false, 1f);
        host.changeDimension(p);
        ServerPlayer q = host.addPlayer("Q");
        SmokingDraws.queueExhale(q, leaf, false, 1f);
        host.logout(q);
        host.tick(6);
        assertEquals(8, smoke(host.level) + smoke(host.nether));
        SmokingDraws.queueExhale(p, leaf, false, 1f);
        start();
        SmokingDraws.queueExhale(q, leaf, false, 1f);
        host.level.addNewPlayer(q);
        q.kill();
        host.tick(6);
        assertEquals(0, smoke(host.level));
    }

    @Test // J50: durations and strengths, supported items, draw sounds, start gates and recovery
    void drawRules() {
        ItemStack cig = new ItemStack(ModItems.CIGARETTE.get()), cigar = new ItemStack(ModItems.CIGAR.get()), hose = new ItemStack(ModItems.HOOKAH_HOSE.get()),
                pipe = new ItemStack(ModItems.WOODEN_SMOKING_PIPE.get()), cigalike = new ItemStack(VaporContent.CIGALIKE.get()), bubble = new ItemStack(VaporContent.BUBBLE_PIPE.get());
        assertArrayEquals(new int[] {25, 35, 50, 30, 40}, Stream.of(cig, cigar, hose, pipe, cigalike).mapToInt(SmokingDraws::duration).toArray());
        assertEquals(0.4f, SmokingDraws.strength(10, cig));
        assertEquals(1f, SmokingDraws.strength(60, cig));
        assertEquals(0f, SmokingDraws.strength(-3, cig));
        assertTrue(Stream.of(cig, cigar, hose, pipe).allMatch(SmokingDraws::isSupported));
        assertFalse(SmokingDraws.isSupported(cigalike) || SmokingDraws.isSupported(bubble));
        for (int e = 0; e <= 16; e++) for (ItemStack s : List.of(hose, cig, bubble)) SmokingDraws.drawSound(host.level, p, s, e);
        SmokingDraws.drawSound(host.client.level, p, hose, 5);
        var sounds = host.level.playedSounds;
        assertEquals(List.of(SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundEvents.FIRE_AMBIENT, SoundEvents.BUBBLE_COLUMN_BUBBLE_POP), sounds.stream().map(s -> s.sound()).toList());
        assertTrue(sounds.get(0).volume() == 0.12F && sounds.get(0).pitch() >= 0.65F && sounds.get(0).pitch() <= 0.85F);
        assertTrue(sounds.get(1).volume() == 0.08F && sounds.get(1).pitch() == 1.4F);
        assertTrue(host.client.level.playedSounds.isEmpty());
        assertTrue(SmokingDraws.canStart(p, cig));
        SmokingDraws.recover(p, cig);
        assertTrue(p.getCooldowns().isOnCooldown(cig.getItem()));
        host.tick(9);
        assertFalse(SmokingDraws.canStart(p, cigar));
        host.tick(1);
        assertTrue(SmokingDraws.canStart(p, cigar));
        p.containerMenu = new InventoryMenu(p.getInventory(), true, p);
        assertFalse(SmokingDraws.canStart(p, cigar));
    }
}
