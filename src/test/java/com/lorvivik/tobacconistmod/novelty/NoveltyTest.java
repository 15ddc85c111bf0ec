/*
 * Covers the novelty pipes on a started Host. Toy pipes spend charges when blown and are refilled
 * from a supply in the off hand; relic pipes are packed with tobacco leaf or from a pouch and
 * smoked for nicotine. It also covers the puffs and sounds NoveltyEffects emits or queues, the
 * patterns and whistle notes NoveltyPattern and WhistleMelody build, and relic chest loot. Pipes
 * are used from the main hand through host.useItem or from the Curios mouth slot through
 * CuriosSmokingHelper. Results are read back from sent payloads, played sounds, hint messages and
 * item components, and config values are set directly inside the tests.
 */
package com.lorvivik.tobacconistmod.novelty;

import static com.lorvivik.tobacconistmod.config.TobacconistConfig.*;
import static com.lorvivik.tobacconistmod.novelty.NoveltyContent.*;
import static com.lorvivik.tobacconistmod.novelty.NoveltyContent.Kind.*;
import static com.lorvivik.tobacconistmod.novelty.NoveltyConfig.*;
import static com.lorvivik.tobacconistmod.novelty.NoveltyEffects.*;
import static com.lorvivik.tobacconistmod.novelty.NoveltyPattern.*;
import static com.lorvivik.tobacconistmod.novelty.WhistleMelody.*;
import static net.minecraft.ChatFormatting.*;
import static net.minecraft.sounds.SoundEvents.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.compat.curios.CuriosSmokingHelper;
import com.lorvivik.tobacconistmod.datagen.items.ModItems;
import com.lorvivik.tobacconistmod.datagen.items.custom.TobaccoPouchItem;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.Level.PlayedSound;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

class NoveltyTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;
    static final SoundEvent FLUTE = NOTE_BLOCK_FLUTE.value();
    Host host;
    ServerPlayer p;

    @BeforeEach void start() { host = Host.start(); p = host.player; }

    /**
     * Returns the same stack it puts in the hand, so changes made to the held item show through
     * the returned reference.
     */
    ItemStack hold(Supplier<Item> item, InteractionHand h, int n) { ItemStack s = new ItemStack(item.get(), n); p.setItemInHand(h, s); return s; }
    ItemStack toy(Supplier<Item> item, int charges) { ItemStack s = hold(item, MAIN, 1); s.set(CHARGES.get(), charges); return s; }
    ItemStack water(int n) { ItemStack s = PotionContents.createItemStack(Items.POTION, Potions.WATER); s.setCount(n); p.setItemInHand(OFF, s); return s; }
    /**
     * Empties the main hand first so nothing held competes with the mouth item, then fills Curios
     * mouth slot 0.
     */
    void mouth(ItemStack s) { p.setItemInHand(MAIN, ItemStack.EMPTY); CuriosApi.getCuriosInventory(p).orElseThrow().getCurios().get("mouth").getStacks().setStackInSlot(0, s); }
    /**
     * The float is the draw strength; the tests expect null when the mouth item is smoked and
     * "refused" otherwise.
     */
    String fromMouth(float s) { return CuriosSmokingHelper.trySmokeMouthItem(p, s); }
    /**
     * Starts a use, holds it for the given ticks and releases, giving a draw of that many ticks.
     */
    void draw(int ticks) { use(); host.tick(ticks); host.releaseUse(p); }
    /**
     * Builds the payload a puff of kind k with draw d should produce, so whole payloads compare in
     * one assertion.
     */
    Object puff(Kind k, int d) { return new NoveltyPuffPayload(p.getUUID(), k.ordinal(), d, 0); }
    List<?> puffs() { return host.sentPayloads.stream().filter(NoveltyPuffPayload.class::isInstance).toList(); }
    Object last() { return puffs().isEmpty() ? null : puffs().getLast(); }
    List<PlayedSound> sounds(SoundEvent e) { return host.level.playedSounds.stream().filter(s -> s.sound() == e).toList(); }
    InteractionResult use() { return host.useItem(p, MAIN); }
    static int n(ItemStack s) { return ToyPipeItem.charges(s); }
    /**
     * Shift is held only for this one use; the whistle and confetti refills go through it.
     */
    InteractionResult sneakUse() { p.setShiftKeyDown(true); InteractionResult r = use(); p.setShiftKeyDown(false); return r; }
    String hint() { return ((TranslatableContents) p.clientMessages.getLast().getContents()).getKey(); }
    boolean ringmaster() { return p.getAdvancements().getOrStartProgress(host.server.getAdvancements().get(ResourceLocation.parse("tobacconistmod:novelty/ringmaster"))).isDone(); }
    /**
     * A bubble pipe gets BUBBLE_CHARGE 99 first; its tooltip is expected to read 24 of 24.
     */
    static List<Component> tip(Supplier<Item> item) { ItemStack s = new ItemStack(item.get()); if (item == VaporContent.BUBBLE_PIPE) s.set(VaporContent.BUBBLE_CHARGE.get(), 99);
        List<Component> l = new ArrayList<>(); s.getItem().appendHoverText(s, Item.TooltipContext.EMPTY, l, TooltipFlag.NORMAL); return l; }
    List<Item> loot(String id) { return host.generateLoot(ResourceLocation.parse(id)).stream().map(ItemStack::getItem).toList(); }
    static Component t(String key, ChatFormatting f, Object... args) { return Component.translatable("tobacconistmod." + key, args).withStyle(f); }

    @Test // holding use blows a toy pipe; the mouth slot blows too
    void blowsToyPipe() {
        ItemStack pipe = toy(CONFETTI_PIPE, 24);
        // Holding use for 30 ticks spends one charge, 24 to 23, and sends a 30-tick CONFETTI puff
        // with a quiet page-turn sound.
        assertEquals(CONSUME, use());
        host.tick(30);
        assertEquals(List.of(23, puff(CONFETTI, 30)), List.of(n(pipe), last()));
        var s = sounds(BOOK_PAGE_TURN).getLast();
        assertEquals(List.of(0.15F, 1.1F), List.of(s.volume(), s.pitch()));
        ItemStack petal = ToyPipeItem.loaded(PETAL_PIPE.get());
        mouth(petal);
        // From the mouth, strength 0.5 succeeds with a puff of 15, half the full 30, leaves the
        // loaded pipe at 23 charges and plays one cherry-leaf step.
        assertNull(fromMouth(0.5F));
        assertEquals(List.of(23, puff(PETAL, 15), 1), List.of(n(petal), last(), sounds(CHERRY_LEAVES_STEP).size()));
    }

    @Test // short and early draws, cooldown, creative, no animations and the empty-pipe hint
    void toyBlowRules() {
        ItemStack pipe = toy(CONFETTI_PIPE, 24);
        // A 2-tick draw is too short to puff; an 18-tick draw puffs with 18.
        draw(2);
        assertNull(last());
        draw(18);
        assertEquals(puff(CONFETTI, 18), last());
        mouth(pipe);
        // Right after a puff a mouth draw is refused even at full strength, and 10 ticks later a
        // 0.1 draw is still refused without spending a charge.
        assertEquals("refused", fromMouth(1F));
        host.tick(10);
        assertEquals(List.of("refused", 23), List.of(fromMouth(0.1F), n(pipe)));
        // In creative with draw animations off a single use gives the full 30, and the charge
        // count stays at 23.
        p.getAbilities().instabuild = true;
        SMOKING_DRAW_ANIMATIONS.set(false);
        p.setItemInHand(MAIN, pipe);
        use();
        assertEquals(List.of(23, puff(CONFETTI, 30)), List.of(n(pipe), last()));
        toy(WHISTLING_PIPE, 0);
        hold(() -> Items.PAPER, OFF, 1);
        // An empty whistle with paper in the off hand fails and shows the whistle refill hint
        // without a puff, so the count stays at two.
        assertEquals(FAIL, use());
        assertEquals(List.of("tobacconistmod.novelty.whistle_refill", 2), List.of(hint(), puffs().size()));
    }

    @Test // a small flower, a water bottle or paper refills a toy pipe
    void refillsToyPipes() {
        ItemStack petal = toy(PETAL_PIPE, 0);
        petal.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456, true));
        ItemStack flowers = hold(() -> Items.DANDELION, OFF, 2);
        // A plain use with a flower refills to 24, uses one of the two dandelions and removes the
        // dyed colour.
        assertEquals(CONSUME, use());
        assertEquals(List.of(24, 1), List.of(n(petal), flowers.getCount()));
        assertNull(petal.get(DataComponents.DYED_COLOR));
        ItemStack whistle = toy(WHISTLING_PIPE, 5);
        water(1);
        sneakUse();
        // Sneak-use with one water bottle tops 5 up to 24 and leaves a glass bottle in the off
        // hand.
        assertEquals(24, n(whistle));
        assertTrue(p.getItemInHand(OFF).is(Items.GLASS_BOTTLE));
        whistle.set(CHARGES.get(), 0);
        // With two water bottles the emptied bottle is expected in the inventory, one of them.
        water(2);
        sneakUse();
        assertEquals(1, p.getInventory().countItem(Items.GLASS_BOTTLE));
        ItemStack confetti = toy(CONFETTI_PIPE, 0), paper = hold(() -> Items.PAPER, OFF, 1);
        sneakUse();
        assertEquals(List.of(24, 0), List.of(n(confetti), paper.getCount()));
    }

    @Test // a full pipe or the wrong supply refuses and keeps the supply
    void refillRefusals() {
        // A full pipe refuses paper and the petal pipe refuses it as the wrong supply; the paper
        // stays at 1 and the petal pipe at 3 charges.
        toy(CONFETTI_PIPE, 24);
        ItemStack paper = hold(() -> Items.PAPER, OFF, 1);
        assertEquals(FAIL, sneakUse());
        ItemStack petal = toy(PETAL_PIPE, 3);
        assertEquals(FAIL, sneakUse());
        assertEquals(List.of(1, 3), List.of(paper.getCount(), n(petal)));
    }

    @Test // a relic pipe is packed with a leaf or from a pouch, smoked by hand and from the mouth
    void smokesRelicPipe() {
        hold(WIZARDS_LONGPIPE, MAIN, 1);
        ItemStack leaves = hold(ModItems.WILD_TOBACCO_LEAF, OFF, 2);
        // The first use packs the pipe and takes one of the two leaves; the second starts the
        // draw.
        assertEquals(List.of(CONSUME, 1), List.of(use(), leaves.getCount()));
        use();
        host.tick(30);
        // A 30-tick draw gives nicotine for 240 ticks, within one tick.
        assertEquals(240, p.getEffect(ModEffects.NICOTINE).getDuration(), 1);
        host.tick(4);
        // The relic puff is sent late: nothing 4 ticks after the draw, WIZARD 30 on the fifth;
        // ringmaster is done after this full draw, while the 20-tick draw in relicRules leaves it
        // undone.
        assertNull(last());
        host.tick(1);
        assertEquals(puff(WIZARD, 30), last());
        assertTrue(ringmaster());
        ItemStack sun = new ItemStack(SUNKEEPERS_PIPE.get()), pouch = hold(ModItems.TOBACCO_POUCH, OFF, 1);
        p.setItemInHand(MAIN, leaves);
        // Using the pouch from the off hand with leaves in the main hand is expected to fill it,
        // since packing the sunkeeper pipe afterwards leaves the pouch at 0.
        host.useItem(p, OFF);
        p.setItemInHand(MAIN, sun);
        use();
        assertEquals(0, TobaccoPouchItem.count(pouch));
        mouth(sun);
        assertNull(fromMouth(0.5F));
        // The mouth draw at 0.5 gives SUN 15 six ticks later.
        host.tick(6);
        assertEquals(puff(SUN, 15), last());
    }

    @Test // the packing hint, creative packing, part draws, cooldown and smoking without animations
    void relicRules() {
        ItemStack pipe = hold(ECHO_PIPE, MAIN, 1);
        // An unpacked relic with nothing to pack fails and sends the relic_pack hint.
        assertEquals(FAIL, use());
        assertEquals("tobacconistmod.novelty.relic_pack", hint());
        ItemStack wizard = hold(WIZARDS_LONGPIPE, MAIN, 1), leaves = hold(ModItems.WILD_TOBACCO_LEAF, OFF, 2);
        p.getAbilities().instabuild = true;
        // Packing in creative keeps both leaves.
        use();
        assertEquals(2, leaves.getCount());
        p.getAbilities().instabuild = false;
        // A 20-tick draw gives WIZARD 20 after the delay and does not earn ringmaster.
        draw(20);
        host.tick(6);
        assertEquals(puff(WIZARD, 20), last());
        assertFalse(ringmaster());
        mouth(wizard);
        // The mouth draw is refused while the pipe that just puffed is on cooldown.
        assertEquals("refused", fromMouth(1F));
        host.tick(10);
        SMOKING_DRAW_ANIMATIONS.set(false);
        p.setItemInHand(MAIN, pipe);
        // With animations off, the two uses end in an immediate full ECHO puff of 30 and put the
        // echo pipe's item on cooldown.
        use();
        use();
        assertEquals(puff(ECHO, 30), last());
        assertTrue(p.getCooldowns().isOnCooldown(pipe.getItem()));
    }

    @Test // tooltips of the bubble, toy and relic pipes
    void tooltips() {
        assertEquals(List.of(t("vapor.bubble_status", GRAY, 24, 24), t("vapor.bubble_refill_hint", DARK_GRAY)), tip(VaporContent.BUBBLE_PIPE));
        assertEquals(List.of(t("novelty.toy_status", GRAY, 0), t("novelty.whistle_refill", DARK_GRAY), t("novelty.toy_controls", DARK_GRAY)), tip(WHISTLING_PIPE));
        assertEquals(List.of(t("smoking.unpacked", GRAY), t("novelty.mythic", LIGHT_PURPLE), t("novelty.soulglass_lore", DARK_GRAY), t("novelty.soulglass_source", GRAY)), tip(SOULGLASS_PIPE));
        assertEquals(t("novelty.rare", BLUE), tip(SUNKEEPERS_PIPE).get(1));
        int i = 0;
        // The names are split in the same order as the relic list, so each relic's fourth tooltip
        // line is its own source line.
        for (var r : List.of(SUNKEEPERS_PIPE, WIZARDS_LONGPIPE, ECHO_PIPE, ASTRAL_PIPE)) assertEquals(t("novelty." + "sunkeeper wizard echo astral".split(" ")[i++] + "_source", GRAY), tip(r).get(3));
    }

    @Test // a full whistle draw from the mouth plays the melody note by note
    void whistleMelody() {
        mouth(ToyPipeItem.loaded(WHISTLING_PIPE.get()));
        fromMouth(1F);
        List<Integer> at = new ArrayList<>(List.of(0));
        // Records the tick at which each new flute sound appears; the first note is played by the
        // call itself, at tick 0.
        for (int i = 1; i < 30; i++) { host.tick(1); if (sounds(FLUTE).size() > at.size()) at.add(i); }
        assertEquals(List.of(0, 4, 8, 12, 18), at);
        var first = sounds(FLUTE).get(0);
        // The first note plays at volume 0.65 and pitch 0.75, 1.4 blocks above the player's feet.
        assertEquals(List.of(0.65F, 0.75F, 1.4), List.of(first.volume(), first.pitch(), first.y() - p.getY()));
    }

    @Test // clamping, each kind's sound, one pending puff, sounds off, and puffs or melodies dropped
    void effectRules() {
        // Draw 99 is clamped to 30 and the colour loses its top byte, 0x12345678 becoming
        // 0x345678.
        emit(p, ASTRAL, 99, 0x12345678);
        assertEquals(new NoveltyPuffPayload(p.getUUID(), ASTRAL.ordinal(), 30, 0x345678), last());
        for (Kind k : List.of(SOUL, ECHO, WIZARD, SUN)) emit(p, k, 5, 0);
        // The five emits so far, ASTRAL and these four, play only the three sounds listed, the
        // last at volume 0.18.
        assertEquals(List.of(AMETHYST_BLOCK_CHIME, SOUL_ESCAPE.value(), NOTE_BLOCK_CHIME.value()), host.level.playedSounds.stream().map(PlayedSound::sound).toList());
        assertEquals(0.18F, host.level.playedSounds.getLast().volume());
        // Only one puff waits per player: PETAL replaces SOUL, its draw of 0 becomes 1, and it
        // goes out on the sixth tick, raising the count from 5 to 6.
        queue(p, SOUL, 20);
        queue(p, PETAL, 0);
        host.tick(5);
        assertEquals(puff(SUN, 5), last());
        host.tick(1);
        assertEquals(List.of(puff(PETAL, 1), 6), List.of(last(), puffs().size()));
        ServerPlayer b = host.addPlayer("B");
        queue(b, SOUL, 30);
        emit(b, WHISTLE, 30, 0);
        // The dead player B, and p after a dimension change, lose their queued puffs and melodies:
        // 20 ticks later there are only two more puffs (8) and each whistle's first flute note.
        b.kill();
        emit(p, WHISTLE, 30, 0);
        queue(p, SOUL, 30);
        host.changeDimension(p);
        host.tick(20);
        assertEquals(List.of(8, 2), List.of(puffs().size(), sounds(FLUTE).size()));
        host.changeDimension(p);
        emit(p, WHISTLE, 30, 0);
        // After SOUNDS is turned off only the whistle's first note, played before, adds a flute
        // (3), and ECHO's chime does not play (still 1).
        SOUNDS.set(false);
        emit(p, ECHO, 30, 0);
        host.tick(20);
        assertEquals(List.of(3, 1), List.of(sounds(FLUTE).size(), sounds(NOTE_BLOCK_CHIME.value()).size()));
    }

    @Test // full-draw patterns have their sizes, stay sorted by delay and repeat for a seed
    void patterns() {
        Vec3 look = new Vec3(0.3, -0.2, 1);
        // Expected sizes by kind ordinal; ASTRAL's entry is unused since its count varies, above
        // 27 and at most 70.
        int[] sizes = {MAX_PARTICLES, 64, 62, 0, 30, 9, 56, 27};
        for (Kind kind : Kind.values()) {
            var built = build(kind, 30, 0, look, 7L);
            // The same seed must rebuild the same list, already sorted by delay.
            assertEquals(built, build(kind, 30, 0, look, 7L));
            assertEquals(built.stream().sorted(Comparator.comparingInt(Sample::delay)).toList(), built);
            if (kind == ASTRAL) assertTrue(built.size() > 27 && built.size() <= 70);
            else assertEquals(sizes[kind.ordinal()], built.size());
        }
    }

    @Test // draw clamping, look fallbacks, idle picks and whistle notes
    void patternRules() {
        Vec3 z = new Vec3(0, 0, 1);
        // Draws below 1 clamp to 1 and above 30 to 30; a zero look falls back to the z axis, and a
        // straight-down look yields no NaN offsets.
        assertEquals(build(SOUL, 1, 0, z, 3L), build(SOUL, -4, 0, z, 3L));
        assertEquals(build(SUN, 30, 0, z, 3L), build(SUN, 99, 0, z, 3L));
        assertEquals(build(WIZARD, 30, 0, z, 3L), build(WIZARD, 30, 0, Vec3.ZERO, 3L));
        assertTrue(build(WIZARD, 30, 0, new Vec3(0, -1, 0), 3L).stream().noneMatch(s -> Double.isNaN(s.offset().x)));
        // Idle patterns have fixed sizes per kind here, while SOUL's varies with the seed: 4 for 1
        // and 5 for -3.
        assertEquals(List.of(12, 9, 3, 3, 4, 5), List.of(idle(WIZARD, z, 5L), idle(SUN, z, 5L), idle(ECHO, z, 5L), idle(CONFETTI, z, 5L), idle(SOUL, z, 1L), idle(SOUL, z, -3L)).stream().map(List::size).toList());
        // A 15-tick draw gives one note at pitch 1.05; seeds 1 and -1 give the same notes, and a
        // full draw has five notes at delays 0, 4, 8, 12 and 18, the fourth at pitch 1.5.
        assertEquals(List.of(new Note(0, 1.05F)), notes(15, 0));
        assertEquals(notes(30, 1), notes(30, -1));
        assertEquals(List.of(0, 4, 8, 12, 18), notes(30, 0).stream().map(Note::delay).toList());
        assertEquals(1.5F, notes(30, 0).get(3).pitch(), 1e-6);
    }

    @Test // relic pipes join the listed chest tables at their chance, and only then
    void relicLoot() {
        // Chances of 1.0 make each of the seven vanilla chest tables yield exactly its one pipe,
        // while the same path under another namespace yields nothing.
        RARE_CHANCE.set(1.0);
        MYTHIC_CHANCE.set(1.0);
        String[] tables = {"simple_dungeon", "abandoned_mineshaft", "desert_pyramid", "nether_bridge", "bastion_treasure", "end_city_treasure", "ancient_city"};
        var relics = List.of(WIZARDS_LONGPIPE, WIZARDS_LONGPIPE, SUNKEEPERS_PIPE, SOULGLASS_PIPE, SOULGLASS_PIPE, ASTRAL_PIPE, ECHO_PIPE);
        for (int i = 0; i < 7; i++) assertEquals(List.of(relics.get(i).get()), loot("minecraft:chests/" + tables[i]));
        assertEquals(List.of(), loot("othermod:chests/simple_dungeon"));
        // Mythic chance 0 empties ancient_city, and RELIC_LOOT off stops even the simple dungeon's
        // pipe.
        MYTHIC_CHANCE.set(0.0);
        assertEquals(List.of(), loot("minecraft:chests/ancient_city"));
        RELIC_LOOT.set(false);
        assertEquals(List.of(), loot("minecraft:chests/simple_dungeon"));
    }
}
