/*
 * Exercises the bubble pipe. Holding use or blowing from the mouth slot spends one stored blow and
 * sends soap-bubble particles, and sneak-use with a potion in the off hand refills it. Each test
 * starts from a fresh Host with a 24-blow pipe in the main hand. bubbles() reads only the count of
 * the last particle packet sent.
 */
package com.lorvivik.tobacconistmod.vapor;

import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.compat.curios.CuriosSmokingHelper;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.particle.ModParticles;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

class BubblePipeTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;
    Host host;
    ServerPlayer p;
    ItemStack pipe;

    @BeforeEach void start() { host = Host.start(); p = host.player; pipe = new ItemStack(VaporContent.BUBBLE_PIPE.get()); set(24); p.setItemInHand(MAIN, pipe); }

    void set(int blows) { pipe.set(VaporContent.BUBBLE_CHARGE.get(), blows); }
    int bubbles() { var sent = host.level.sentParticles; return sent.isEmpty() ? 0 : sent.getLast().count(); }
    /**
     * Starts use, holds for the given ticks and releases; draw(2) is too short to spend a blow,
     * while draw(4) spends one.
     */
    void draw(int ticks) { use(); host.tick(ticks); host.releaseUse(p); }
    ItemStack offhand(Holder<Potion> potion, int count) { ItemStack s = PotionContents.createItemStack(Items.POTION, potion); s.setCount(count); p.setItemInHand(OFF, s); return s; }
    InteractionResult use() { return host.useItem(p, MAIN); }
    /**
     * A refill is a sneaking use; sneak is cleared afterwards so later uses blow normally.
     */
    InteractionResult refill() { p.setShiftKeyDown(true); InteractionResult r = use(); p.setShiftKeyDown(false); return r; }

    @Test // holding use blows soap bubbles, and the mouth slot blows too
    void blowsBubbles() {
        // A 30-tick hold spends one blow and sends 13 bubbles at y 1.47 and z 0.35. It also plays
        // a bubble pop at volume 0.25 and pitch 1.3 and grants the pipe_dream advancement.
        assertEquals(CONSUME, use());
        host.tick(30);
        assertEquals(23, BubblePipeItem.blows(pipe));
        var sent = host.level.sentParticles.getLast();
        assertEquals(List.of(ModParticles.SOAP_BUBBLE.get(), 13, 1.47F, 0.35F), List.of(sent.options(), sent.count(), (float) sent.y(), (float) sent.z()));
        var sound = host.level.playedSounds.getLast();
        assertEquals(List.of(SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, 0.25F, 1.3F), List.of(sound.sound(), sound.volume(), sound.pitch()));
        var pipeDream = host.server.getAdvancements().get(ResourceLocation.parse("tobacconistmod:vapor/pipe_dream"));
        assertTrue(p.getAdvancements().getOrStartProgress(pipeDream).isDone());
        // Moved into the mouth slot, the same stack blows at strength 0.5: trySmokeMouthItem
        // returns null yet spends a blow and sends 8 bubbles.
        host.tick(10);
        p.setItemInHand(MAIN, ItemStack.EMPTY);
        CuriosApi.getCuriosInventory(p).orElseThrow().getCurios().get("mouth").getStacks().setStackInSlot(0, pipe);
        assertNull(CuriosSmokingHelper.trySmokeMouthItem(p, 0.5F));
        assertEquals(List.of(22, 8), List.of(BubblePipeItem.blows(pipe), bubbles()));
    }

    @Test // short draws, cooldown, creative, no draw animations and an empty pipe
    void blowRules() {
        draw(2);
        assertEquals(24, BubblePipeItem.blows(pipe));
        draw(4);
        assertEquals(List.of(23, 4), List.of(BubblePipeItem.blows(pipe), bubbles()));
        // Right after a blow, blowFromMouth refuses, and 10 ticks later it still refuses at
        // strength 0.1.
        assertFalse(((BubblePipeItem) pipe.getItem()).blowFromMouth(p, pipe, 1F));
        host.tick(10);
        assertFalse(((BubblePipeItem) pipe.getItem()).blowFromMouth(p, pipe, 0.1F));
        // With animations off and in creative mode, one use blows at once with 13 bubbles and
        // leaves the count at 23.
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        p.getAbilities().instabuild = true;
        use();
        assertEquals(List.of(23, 13), List.of(BubblePipeItem.blows(pipe), bubbles()));
        host.tick(10);
        set(0);
        assertEquals(FAIL, use());
        assertEquals("tobacconistmod.vapor.bubble_refill_hint", ((TranslatableContents) p.clientMessages.getLast().getContents()).getKey());
        assertTrue(p.clientMessageOverlay.getLast());
    }

    @Test // a mundane potion refills the pipe; the bottle comes back
    void refillsWithMundanePotion() {
        set(3);
        offhand(Potions.MUNDANE, 1);
        assertEquals(CONSUME, refill());
        assertEquals(24, BubblePipeItem.blows(pipe));
        assertTrue(p.getItemInHand(OFF).is(Items.GLASS_BOTTLE));
        set(0);
        // From a stack of three potions only one is spent, and its bottle goes to the inventory
        // instead of the off hand.
        ItemStack potions = offhand(Potions.MUNDANE, 3);
        refill();
        assertEquals(List.of(2, 1), List.of(potions.getCount(), p.getInventory().countItem(Items.GLASS_BOTTLE)));
    }

    @Test // a full pipe or a water potion refuses; creative keeps the potion
    void refillRefusals() {
        // A full pipe refuses first, then a water potion refuses without changing the count; in
        // creative a refill leaves the very same potion stack in hand.
        offhand(Potions.MUNDANE, 1);
        assertEquals(FAIL, refill());
        set(5);
        offhand(Potions.WATER, 1);
        assertEquals(FAIL, refill());
        assertEquals(5, BubblePipeItem.blows(pipe));
        p.getAbilities().instabuild = true;
        ItemStack potion = offhand(Potions.MUNDANE, 1);
        refill();
        assertEquals(24, BubblePipeItem.blows(pipe));
        assertSame(potion, p.getItemInHand(OFF));
    }
}
