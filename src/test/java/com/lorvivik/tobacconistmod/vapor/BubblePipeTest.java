package com.lorvivik.tobacconistmod.vapor;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.compat.curios.CuriosSmokingHelper;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.particle.ModParticles;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

class BubblePipeTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;
    Host host;
    ServerPlayer p;
    ItemStack pipe;

    @BeforeEach void start() { host = Host.start(); p = host.player; pipe = charged(24); p.setItemInHand(MAIN, pipe); }

    ItemStack charged(int blows) { ItemStack s = new ItemStack(VaporContent.BUBBLE_PIPE.get()); s.set(VaporContent.BUBBLE_CHARGE.get(), blows); return s; }
    int bubbles() { var sent = host.level.sentParticles; return sent.isEmpty() ? 0 : sent.getLast().count(); }
    static ItemStack potion(int count) { ItemStack s = PotionContents.createItemStack(Items.POTION, Potions.MUNDANE); s.setCount(count); return s; }
    InteractionResult refill() { p.setShiftKeyDown(true); InteractionResult r = host.useItem(p, MAIN); p.setShiftKeyDown(false); return r; }

    @Test // J36: holding use blows soap bubbles, and the mouth slot blows too
    void blowsBubbles() {
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        host.tick(30);
        assertEquals(23, BubblePipeItem.blows(pipe));
        var sent = host.level.sentParticles.getLast();
        assertEquals(ModParticles.SOAP_BUBBLE.get(), sent.options());
        assertEquals(13, sent.count());
        assertEquals(1.47, sent.y(), 1e-6);
        assertEquals(0.35, sent.z(), 1e-6);
        var sound = host.level.playedSounds.getLast();
        assertEquals(SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, sound.sound());
        assertEquals(0.25F, sound.volume());
        assertEquals(1.3F, sound.pitch());
        var pipeDream = host.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "vapor/pipe_dream"));
        assertTrue(p.getAdvancements().getOrStartProgress(pipeDream).isDone());
        assertTrue(p.getCooldowns().isOnCooldown(pipe.getItem()));
        host.tick(10);
        p.setItemInHand(MAIN, ItemStack.EMPTY);
        CuriosApi.getCuriosInventory(p).orElseThrow().getCurios().get("mouth").getStacks().setStackInSlot(0, pipe);
        assertNull(CuriosSmokingHelper.trySmokeMouthItem(p, 0.5F));
        assertEquals(22, BubblePipeItem.blows(pipe));
        assertEquals(8, bubbles());
        host.tick(10);
        assertEquals("refused", CuriosSmokingHelper.trySmokeMouthItem(p, 0.1F));
        assertEquals(22, BubblePipeItem.blows(pipe));
    }

    @Test // J36: early release, refusals, creative and blowing at once without draw animations
    void blowRules() {
        host.useItem(p, MAIN);
        host.tick(2);
        host.releaseUse(p);
        assertEquals(24, BubblePipeItem.blows(pipe));
        host.useItem(p, MAIN);
        host.tick(4);
        host.releaseUse(p);
        assertEquals(23, BubblePipeItem.blows(pipe));
        assertEquals(4, bubbles());
        assertFalse(((BubblePipeItem) pipe.getItem()).blowFromMouth(p, pipe, 1F));
        host.tick(10);
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        p.getAbilities().instabuild = true;
        host.useItem(p, MAIN);
        assertFalse(p.isUsingItem());
        assertEquals(13, bubbles());
        assertEquals(23, BubblePipeItem.blows(pipe));
        host.tick(10);
        pipe.set(VaporContent.BUBBLE_CHARGE.get(), 0);
        int sent = host.level.sentParticles.size();
        assertEquals(InteractionResult.FAIL, host.useItem(p, MAIN));
        assertEquals(sent, host.level.sentParticles.size());
        assertEquals("tobacconistmod.vapor.bubble_refill_hint", ((TranslatableContents) p.clientMessages.getLast().getContents()).getKey());
        assertTrue(p.clientMessageOverlay.getLast());
    }

    @Test // J37: a mundane potion refills the pipe; the bottle comes back
    void refillsWithMundanePotion() {
        pipe.set(VaporContent.BUBBLE_CHARGE.get(), 3);
        p.setItemInHand(OFF, potion(1));
        assertEquals(InteractionResult.CONSUME, refill());
        assertEquals(24, BubblePipeItem.blows(pipe));
        assertTrue(p.getItemInHand(OFF).is(Items.GLASS_BOTTLE));
        pipe.set(VaporContent.BUBBLE_CHARGE.get(), 0);
        p.setItemInHand(OFF, potion(3));
        refill();
        assertEquals(2, p.getItemInHand(OFF).getCount());
        assertEquals(1, p.getInventory().countItem(Items.GLASS_BOTTLE));
    }

    @Test // J37: a full pipe or a water potion refuses the refill and keeps the potion
    void refillRefusals() {
        p.setItemInHand(OFF, potion(1));
        assertEquals(InteractionResult.FAIL, refill());
        pipe.set(VaporContent.BUBBLE_CHARGE.get(), 5);
        p.setItemInHand(OFF, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        assertEquals(InteractionResult.FAIL, refill());
        assertEquals(5, BubblePipeItem.blows(pipe));
        assertTrue(p.getItemInHand(OFF).is(Items.POTION));
        p.getAbilities().instabuild = true;
        p.setItemInHand(OFF, potion(1));
        refill();
        assertEquals(24, BubblePipeItem.blows(pipe));
        assertTrue(p.getItemInHand(OFF).is(Items.POTION));
    }
}
