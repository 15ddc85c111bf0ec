/*
 * Drives the smoking-draw code through a Host that runs server and client ticks: mouth-slot draws
 * started by the draw key, hand draws started by item use, queued exhales, draw timing and sounds,
 * smoke data read from item tags, and mouth effect profiles. Each test gets a fresh Host from
 * start(). Results are read back from what the Host records: sent particles, played sounds, sent
 * payloads and the nicotine effect. Helpers such as key() advance the Host by a set number of
 * ticks, so changing one shifts the tick counts the tests assert.
 */
package com.lorvivik.tobacconistmod.util;

import static com.lorvivik.tobacconistmod.datagen.items.ModItems.*;
import static com.lorvivik.tobacconistmod.util.MouthEffectProfile.*;
import static com.lorvivik.tobacconistmod.util.SmokingDraws.*;
import static com.lorvivik.tobacconistmod.novelty.NoveltyContent.*;
import static com.lorvivik.tobacconistmod.vapor.VaporContent.*;
import static net.minecraft.sounds.SoundEvents.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.client.ClientDrawAnimations;
import com.lorvivik.tobacconistmod.compat.curios.CuriosSmokingHelper;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.network.*;
import com.lorvivik.tobacconistmod.particle.DrawSmokeParticleOptions;
import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.*;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

class SmokingDrawsTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    Host host;
    ServerPlayer p;

    @BeforeEach void start() { host = Host.start(); p = host.player; }

    static ItemStack st(Supplier<? extends ItemLike> item) { return new ItemStack(item.get()); }
    /**
     * Builds a stack with its PuffsLeft custom tag preset, so a test can start from a nearly spent
     * or empty item; puffs() reads the same key back through LegacyItemTags.
     */
    static ItemStack stack(Supplier<? extends ItemLike> item, int puffs) { return tag(st(item), t -> t.putInt("PuffsLeft", puffs)); }
    /**
     * Edits the stack's custom data in place through CustomData.update and returns that same
     * stack, so calls can be chained.
     */
    static ItemStack tag(ItemStack s, Consumer<CompoundTag> f) { CustomData.update(DataComponents.CUSTOM_DATA, s, f); return s; }
    static int puffs(ItemStack s) { return LegacyItemTags.getTag(s).getInt("PuffsLeft"); }
    /**
     * Puts the stack straight into slot 0 of the Curios mouth slot and returns it, so the test
     * holds the very stack the draw code changes.
     */
    ItemStack mouth(ItemStack s) { CuriosApi.getCuriosInventory(p).orElseThrow().getCurios().get("mouth").getStacks().setStackInSlot(0, s); return s; }
    /**
     * Sets the draw key and advances one tick so the press or release is seen; each key() call
     * therefore adds one tick to the timings below.
     */
    void key(boolean down) { MouthDrawKey.KEY.setDown(down); host.tick(1); }
    void screen() { p.containerMenu = new InventoryMenu(p.getInventory(), true, p); }
    /**
     * Remaining nicotine duration in ticks, 0 without the effect; in these tests a full hold gives
     * 600 and an early release 240.
     */
    int nicotine() { var e = p.getEffect(ModEffects.NICOTINE); return e == null ? 0 : e.getDuration(); }
    /**
     * Sums the counts of all draw-smoke particle packets sent so far, so tests compare before and
     * after or expect 0 before an exhale fires.
     */
    int smoke(ServerLevel level) { return level.sentParticles.stream().filter(s -> s.options() instanceof DrawSmokeParticleOptions).mapToInt(s -> s.count()).sum(); }
    /**
     * Latest draw-state payload, or null if none was sent; ticks() is the draw length on start and
     * 0 on stop.
     */
    SmokingDrawStatePayload lastDraw() { return (SmokingDrawStatePayload) host.sentPayloads.stream().filter(SmokingDrawStatePayload.class::isInstance).reduce((a, b) -> b).orElse(null); }

    @Test // the mouth-draw key draws from a cigarette in the mouth slot
    void mouthDraw() {
        ItemStack cig = mouth(st(CIGARETTE));
        key(true);
        // A fresh cigarette announces a 25-tick draw, and the client side also sees the mouth
        // draw.
        assertEquals(new SmokingDrawStatePayload(p.getId(), 25), lastDraw());
        assertTrue(isDrawingFromMouth(p) && ClientDrawAnimations.isMouthDrawing(host.client.player));
        // Released after 1 + 9 + 1 ticks, short of 25: the puff still counts, but gives 240
        // nicotine instead of 600 and starts a cooldown.
        host.tick(9);
        key(false);
        assertEquals(new SmokingDrawStatePayload(p.getId(), 0), lastDraw());
        assertEquals(5, puffs(cig));
        assertEquals(240, nicotine());
        assertTrue(p.getCooldowns().isOnCooldown(cig.getItem()));
        // The exhale is delayed: nothing for five ticks after release, six particles on the sixth.
        host.tick(5);
        assertEquals(0, smoke(host.level));
        host.tick(1);
        assertEquals(6, smoke(host.level));
    }

    @Test // refusals, cancels, a full hold smoking the last puff
    void mouthDrawRules() {
        // A stick in the mouth, and a cigar while a screen is open, are both refused without
        // sending any draw payload.
        mouth(new ItemStack(Items.STICK));
        key(true); key(false);
        screen();
        mouth(st(CIGAR));
        key(true); key(false);
        assertNull(lastDraw());
        // Each cancel interrupts a fresh 35-tick cigar draw. The body first resets the menu and
        // the config so one cancel does not leak into the next. Each must end the draw within
        // three ticks, broadcast 0 and give no nicotine.
        for (Runnable cancel : new Runnable[] {() -> mouth(stack(CIGAR, 11)), this::screen,
                () -> TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false), () -> host.changeDimension(p)}) {
            p.containerMenu = p.inventoryMenu;
            TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(true);
            mouth(st(CIGAR));
            key(true);
            assertEquals(35, lastDraw().ticks());
            cancel.run();
            host.tick(3);
            assertFalse(isDrawingFromMouth(p));
            key(false);
            assertEquals(0, lastDraw().ticks());
            assertEquals(0, nicotine());
        }
        // A one-puff cigar held the full 35 ticks (1 from key() plus 34) is used up and cleared
        // from the slot.
        mouth(stack(CIGAR, 1));
        key(true);
        host.tick(34);
        key(false);
        assertTrue(CuriosSmokingHelper.getMouthItem(p).isEmpty());
        assertEquals(600, nicotine(), 1);
    }

    @Test // Cigars and cigarettes by hand: full hold, early release, no animations, last puff
    void handSmoking() {
        ItemStack cigar = st(CIGAR);
        p.setItemInHand(MAIN, cigar);
        // Use starts a hold; after the full 35 ticks a puff is taken and 600 nicotine given
        // without any release call.
        assertEquals(CONSUME, host.useItem(p, MAIN));
        host.tick(35);
        assertEquals(11, puffs(cigar));
        assertEquals(600, nicotine(), 1);
        // Waiting 600 ticks lets that effect run out, so the next reading comes only from the
        // 14-tick early release.
        host.tick(600);
        host.useItem(p, MAIN);
        host.tick(14);
        host.releaseUse(p);
        assertEquals(10, puffs(cigar));
        assertEquals(240, nicotine());
        // With animations off, use smokes at once: the one-puff cigarette is consumed in the same
        // call and its eight particles go out with no delayed exhale. The 10-tick wait first
        // covers the recovery from the previous draw.
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        host.tick(10);
        p.setItemInHand(MAIN, stack(CIGARETTE, 1));
        int before = smoke(host.level);
        assertEquals(CONSUME, host.useItem(p, MAIN));
        assertTrue(p.getMainHandItem().isEmpty());
        assertEquals(600, nicotine());
        assertEquals(8, smoke(host.level) - before);
    }

    @Test // a newer exhale replaces the older; level change, logout, death, stop drop it
    void queuedExhale() {
        ItemStack leaf = st(WILD_TOBACCO_LEAF);
        // The second queue replaces the first, so one burst of eight particles goes out on the
        // sixth tick, not two.
        queueExhale(p, leaf, false, 1f);
        queueExhale(p, leaf, true, 0f);
        host.tick(5);
        assertEquals(0, smoke(host.level));
        host.tick(1);
        assertEquals(8, smoke(host.level));
        // After p changes dimension, q logs out and rejoins and r dies, the combined overworld and
        // nether count stays at the earlier eight, so none of the three queued exhales fired.
        ServerPlayer q = host.addPlayer("Q"), r = host.addPlayer("R");
        for (ServerPlayer x : List.of(p, q, r)) queueExhale(x, leaf, false, 1f);
        host.changeDimension(p);
        host.logout(q);
        host.level.addNewPlayer(q);
        r.kill();
        host.tick(6);
        assertEquals(8, smoke(host.level) + smoke(host.nether));
        // recover runs on the old Host; a freshly started Host must still let its player start a
        // draw.
        recover(p, leaf);
        start();
        assertTrue(canStart(p, leaf));
    }

    @Test // durations, strengths, supported items, draw sounds, gates, recovery
    void drawRules() {
        ItemStack cig = st(CIGARETTE), hose = st(HOOKAH_HOSE), pipe = st(WOODEN_SMOKING_PIPE),
                cigalike = st(CIGALIKE), bubble = st(BUBBLE_PIPE);
        // Strength for a cigarette is 1 at 60 elapsed ticks and 0 at -3, so values out of range
        // end at the bounds.
        assertEquals(List.of(30, 40, 1f, 0f), List.of(duration(pipe), duration(cigalike), strength(60, cig), strength(-3, cig)));
        assertTrue(isSupported(pipe) && isSupported(hose) && !isSupported(cigalike) && !isSupported(bubble));
        // 17 elapsed values times three items make 51 calls, yet only three sounds play and the
        // bubble pipe plays none; the call on the client level plays nothing there.
        for (int e = 0; e <= 16; e++) for (ItemStack s : List.of(hose, cig, bubble)) drawSound(host.level, p, s, e);
        drawSound(host.client.level, p, hose, 5);
        var sounds = host.level.playedSounds;
        assertEquals(List.of(BUBBLE_COLUMN_BUBBLE_POP, FIRE_AMBIENT, BUBBLE_COLUMN_BUBBLE_POP), sounds.stream().map(s -> s.sound()).toList());
        // The bubble pop's pitch may fall anywhere from 0.65 to 0.85, while the fire sound's pitch
        // of 1.4 is exact.
        assertTrue(sounds.get(0).volume() == 0.12F && sounds.get(0).pitch() >= 0.65F && sounds.get(0).pitch() <= 0.85F);
        assertTrue(sounds.get(1).volume() == 0.08F && sounds.get(1).pitch() == 1.4F && host.client.level.playedSounds.isEmpty());
        // Recovering from a cigarette also keeps canStart false for a pipe through tick 9 and true
        // from tick 10; an open menu blocks it again.
        recover(p, cig);
        assertTrue(p.getCooldowns().isOnCooldown(cig.getItem()));
        host.tick(9);
        assertFalse(canStart(p, pipe));
        host.tick(1);
        assertTrue(canStart(p, pipe));
        screen();
        assertFalse(canStart(p, pipe));
    }

    @Test // smoke data fields and filler precedence
    void smokeData() {
        assertNull(data(null));
        assertNull(data(ItemStack.EMPTY));
        // A plain leaf gives variety wild, an empty wrapper and secret blend, zero quality and
        // age, and blended false.
        assertEquals(new TobaccoSmokeData("wild", "", 0, false, 0, false, ""), data(st(WILD_TOBACCO_LEAF)));
        assertEquals("cigar", data(st(CIGAR)).filler());
        // The expected record shows the normalising: tobacco wins over Variety, text is lowercased
        // and trimmed, underscores become spaces, and the section-sign formatting code is dropped.
        ItemStack s = tag(st(CIGAR), t -> {
            t.putString("tobacco", "Burley"); t.putString("Variety", "Latakia"); t.putString("wrapper", "§6Dark_Fire ");
            t.putInt("Quality", 40); t.putBoolean("Fermented", true); t.putInt("AgedDays", 3); t.putString("SecretBlend", "Midnight");
        });
        assertEquals(new TobaccoSmokeData("burley", "dark fire", 40, true, 3, false, "midnight"), data(s));
        // A Blend list inside PackedTobacco sets blended and joins the varieties with a space,
        // skipping the blank entry. A top-level Blend added next takes precedence and yields
        // oriental alone.
        tag(s, t -> t.put("PackedTobacco", blend(new CompoundTag(), "Virginia", " ", "Perique")));
        assertTrue(data(s).blended());
        assertEquals("virginia perique", data(s).filler());
        assertEquals("oriental", data(tag(s, t -> blend(t, "Oriental"))).filler());
        // The pipe takes its filler from the off hand: a leaf directly, or a pouch after the pouch
        // was used with two oriental leaves in the main hand.
        p.setItemInHand(InteractionHand.OFF_HAND, st(WILD_TOBACCO_LEAF));
        assertEquals("wild", data(pack(KISERU_SMOKING_PIPE)).filler());
        p.setItemInHand(MAIN, new ItemStack(ORIENTAL_TOBACCO_LEAF.get(), 2));
        p.setItemInHand(InteractionHand.OFF_HAND, st(TOBACCO_POUCH));
        host.useItem(p, InteractionHand.OFF_HAND);
        assertEquals("oriental", data(pack(WOODEN_SMOKING_PIPE)).filler());
    }
    /**
     * Returns whatever the main hand holds after use, since packing may leave a different stack
     * there.
     */
    ItemStack pack(Supplier<? extends ItemLike> pipe) { p.setItemInHand(MAIN, st(pipe)); host.useItem(p, MAIN); return p.getMainHandItem(); }
    static TobaccoSmokeData data(ItemStack s) { return TobaccoSmokeData.from(s); }
    /**
     * Writes a Blend list with one Variety compound per string into the given tag and returns it.
     * It serves both a nested PackedTobacco tag and the item's own top-level Blend.
     */
    static CompoundTag blend(CompoundTag tag, String... varieties) {
        ListTag list = new ListTag();
        for (String v : varieties) { CompoundTag c = new CompoundTag(); c.putString("Variety", v); list.add(c); }
        tag.put("Blend", list);
        return tag;
    }

    @Test // profiles per item, idle-puff intervals and bursts
    void mouthProfiles() {
        // Charges decide these profiles: charged bubble, petal and whistling pipes give BUBBLES,
        // PETALS and NOTES, while the uncharged bubble pipe gives NONE.
        ItemStack bubble = st(BUBBLE_PIPE), petal = st(PETAL_PIPE), whistle = st(WHISTLING_PIPE);
        bubble.set(BUBBLE_CHARGE.get(), 3);
        petal.set(CHARGES.get(), 3);
        whistle.set(CHARGES.get(), 3);
        assertEquals(List.of(NONE, NONE, SMOKE, NONE, NONE, NONE, BUBBLES, NONE, PETALS, NOTES, NONE, SUN, NONE), Stream.of(ItemStack.EMPTY, new ItemStack(Items.STICK),
                st(CIGAR), stack(CIGAR, 0), st(WOODEN_SMOKING_PIPE), st(CIGALIKE), bubble,
                st(BUBBLE_PIPE), petal, whistle, st(CONFETTI_PIPE),
                stack(SUNKEEPERS_PIPE, 2), st(ECHO_PIPE)).map(MouthEffectProfile::of).toList());
        // Exactly six profiles report smoke(), listed in declaration order.
        assertEquals(List.of(SMOKE, WIZARD, SOUL, ASTRAL, SUN, ECHO), Stream.of(MouthEffectProfile.values()).filter(MouthEffectProfile::smoke).toList());
        assertEquals(List.of(8, 30, 22, 60), List.of(interval(0, false), interval(30, false), interval(5, true), interval(40, true)));
        UUID id = new UUID(0, 0xFFFFFFFBL);
        // idlePuffStep returns -1 on ticks with no puff and otherwise a step number; one fixed id
        // keeps the expected ticks stable.
        assertEquals(List.of(-1, 0, -1, 0), Stream.of(4, 5, 6, 13).map(t -> SMOKE.idlePuffStep(t, id, 0, false)).toList());
        assertEquals(List.of(0, -1, 1, 2, -1, 0), Stream.of(5, 6, 11, 17, 23, 161).map(t -> WIZARD.idlePuffStep(t, id, 8, false)).toList());
        // For WIZARD the third argument changes which ticks puff, and the true flag suppresses the
        // puff at tick 11.
        assertEquals(List.of(1, -1, -1, -1, 0, -1), List.of(WIZARD.idlePuffStep(11, id, 9, false), WIZARD.idlePuffStep(17, id, 9, false),
                WIZARD.idlePuffStep(11, id, 17, false), WIZARD.idlePuffStep(11, id, 0, true), VAPOR.idlePuffStep(20, id, 9, false), NONE.idlePuffStep(5, id, 0, false)));
    }
}
