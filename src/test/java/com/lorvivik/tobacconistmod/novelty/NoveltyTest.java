package com.lorvivik.tobacconistmod.novelty;

import static com.lorvivik.tobacconistmod.novelty.NoveltyContent.Kind.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.compat.curios.CuriosSmokingHelper;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.datagen.items.ModItems;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.vapor.BubblePipeItem;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

class NoveltyTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;
    Host host;
    ServerPlayer p;

    @BeforeEach void start() { host = Host.start(); p = host.player; }

    ItemStack hold(Supplier<Item> item, InteractionHand hand, int count) { ItemStack s = new ItemStack(item.get(), count); p.setItemInHand(hand, s); return s; }
    ItemStack toy(Supplier<Item> item, int charges) { ItemStack s = hold(item, MAIN, 1); s.set(NoveltyContent.CHARGES.get(), charges); return s; }
    void mouth(ItemStack s) { p.setItemInHand(MAIN, ItemStack.EMPTY); CuriosApi.getCuriosInventory(p).orElseThrow().getCurios().get("mouth").getStacks().setStackInSlot(0, s); }
    NoveltyPuffPayload puff(NoveltyContent.Kind kind, int draw) { return new NoveltyPuffPayload(p.getUUID(), kind.ordinal(), draw, 0); }
    List<Object> puffs() { return host.sentPayloads.stream().filter(NoveltyPuffPayload.class::isInstance).map(Object.class::cast).toList(); }
    Object last() { return puffs().isEmpty() ? null : puffs().getLast(); }
    List<Level.PlayedSound> sounds(SoundEvent e) { return host.level.playedSounds.stream().filter(s -> s.sound() == e).toList(); }
    InteractionResult sneakUse() { p.setShiftKeyDown(true); InteractionResult r = host.useItem(p, MAIN); p.setShiftKeyDown(false); return r; }
    String hint() { return ((TranslatableContents) p.clientMessages.getLast().getContents()).getKey(); }
    boolean ringmaster() { return p.getAdvancements().getOrStartProgress(host.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "novelty/ringmaster"))).isDone(); }
    static List<Component> tip(ItemStack s) { List<Component> l = new ArrayList<>(); s.getItem().appendHoverText(s, Item.TooltipContext.EMPTY, l, TooltipFlag.NORMAL); return l; }
    static Component t(String key, ChatFormatting f, Object... args) { return Component.translatable("tobacconistmod." + key, args).withStyle(f); }

    @Test // J39: holding use blows a toy pipe; the mouth slot blows too
    void blowsToyPipe() {
        ItemStack pipe = toy(NoveltyContent.CONFETTI_PIPE, 24);
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        host.tick(30);
        assertEquals(23, ToyPipeItem.charges(pipe));
        assertEquals(puff(CONFETTI, 30), last());
        var s = sounds(SoundEvents.BOOK_PAGE_TURN).getLast();
        assertEquals(List.of(0.15F, 1.1F), List.of(s.volume(), s.pitch()));
        assertTrue(p.getCooldowns().isOnCooldown(pipe.getItem()));
        ItemStack petal = ToyPipeItem.loaded(NoveltyContent.PETAL_PIPE.get());
        mouth(petal);
        assertNull(CuriosSmokingHelper.trySmokeMouthItem(p, 0.5F));
        assertEquals(puff(PETAL, 15), last());
        assertEquals(23, ToyPipeItem.charges(petal));
        assertEquals(1, sounds(SoundEvents.CHERRY_LEAVES_STEP).size());
    }

    @Test // J39: short and early draws, cooldown, creative, no animations and the empty-pipe hint
    void toyBlowRules() {
        ItemStack pipe = toy(NoveltyContent.CONFETTI_PIPE, 24);
        host.useItem(p, MAIN); host.tick(2); host.releaseUse(p);
        assertNull(last());
        host.useItem(p, MAIN); host.tick(18); host.releaseUse(p);
        assertEquals(puff(CONFETTI, 18), last());
        mouth(pipe);
        assertEquals("refused", CuriosSmokingHelper.trySmokeMouthItem(p, 1F));
        host.tick(10);
        assertEquals("refused", CuriosSmokingHelper.trySmokeMouthItem(p, 0.1F));
        assertEquals(23, ToyPipeItem.charges(pipe));
        p.getAbilities().instabuild = true;
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        p.setItemInHand(MAIN, pipe);
        host.useItem(p, MAIN);
        assertFalse(p.isUsingItem());
        assertEquals(puff(CONFETTI, 30), last());
        assertEquals(23, ToyPipeItem.charges(pipe));
        toy(NoveltyContent.WHISTLING_PIPE, 0);
        hold(() -> Items.PAPER, OFF, 1);
        assertEquals(InteractionResult.FAIL, host.useItem(p, MAIN));
        assertEquals("tobacconistmod.novelty.whistle_refill", hint());
        assertEquals(2, puffs().size());
    }

    @Test // J40: paper, a small flower or a water bottle refills a toy pipe
    void refillsToyPipes() {
        ItemStack petal = toy(NoveltyContent.PETAL_PIPE, 0);
        petal.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456, true));
        ItemStack flowers = hold(() -> Items.DANDELION, OFF, 2);
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        assertEquals(24, ToyPipeItem.charges(petal));
        assertNull(petal.get(DataComponents.DYED_COLOR));
        assertEquals(1, flowers.getCount());
        ItemStack whistle = toy(NoveltyContent.WHISTLING_PIPE, 5);
        p.setItemInHand(OFF, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        sneakUse();
        assertEquals(24, ToyPipeItem.charges(whistle));
        assertTrue(p.getItemInHand(OFF).is(Items.GLASS_BOTTLE));
        whistle.set(NoveltyContent.CHARGES.get(), 0);
        ItemStack water = PotionContents.createItemStack(Items.POTION, Potions.WATER);
        water.setCount(2);
        p.setItemInHand(OFF, water);
        sneakUse();
        assertEquals(1, p.getInventory().countItem(Items.GLASS_BOTTLE));
        ItemStack confetti = toy(NoveltyContent.CONFETTI_PIPE, 0);
        ItemStack paper = hold(() -> Items.PAPER, OFF, 1);
        assertEquals(InteractionResult.CONSUME, sneakUse());
        assertEquals(24, ToyPipeItem.charges(confetti));
        assertTrue(paper.isEmpty());
    }

    @Test // J40: a full pipe or the wrong supply refuses and keeps the supply
    void refillRefusals() {
        toy(NoveltyContent.CONFETTI_PIPE, 24);
        ItemStack paper = hold(() -> Items.PAPER, OFF, 1);
        assertEquals(InteractionResult.FAIL, sneakUse());
        ItemStack petal = toy(NoveltyContent.PETAL_PIPE, 3);
        assertEquals(InteractionResult.FAIL, sneakUse());
        assertEquals(List.of(1, 3), List.of(paper.getCount(), ToyPipeItem.charges(petal)));
    }

    @Test // J41: a relic pipe is packed with a leaf, smoked by hand and from the mouth
    void smokesRelicPipe() {
        ItemStack pipe = hold(NoveltyContent.WIZARDS_LONGPIPE, MAIN, 1), leaves = hold(ModItems.WILD_TOBACCO_LEAF, OFF, 2);
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        assertEquals(1, leaves.getCount());
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        host.tick(30);
        assertEquals(240, p.getEffect(ModEffects.NICOTINE).getDuration(), 1);
        host.tick(4);
        assertNull(last());
        host.tick(1);
        assertEquals(puff(WIZARD, 30), last());
        assertTrue(ringmaster());
        ItemStack sun = hold(NoveltyContent.SUNKEEPERS_PIPE, MAIN, 1), pouch = hold(ModItems.TOBACCO_POUCH, OFF, 1);
        p.setItemInHand(MAIN, leaves);
        host.useItem(p, OFF);
        p.setItemInHand(MAIN, sun);
        host.useItem(p, MAIN);
        assertEquals(0, com.lorvivik.tobacconistmod.datagen.items.custom.TobaccoPouchItem.count(pouch));
        mouth(sun);
        assertNull(CuriosSmokingHelper.trySmokeMouthItem(p, 0.5F));
        host.tick(6);
        assertEquals(puff(SUN, 15), last());
    }

    @Test // J41: cooldown, the packing hint, part draws and smoking at once without animations
    void relicRules() {
        ItemStack pipe = hold(NoveltyContent.ECHO_PIPE, MAIN, 1);
        assertEquals(InteractionResult.FAIL, host.useItem(p, MAIN));
        assertEquals("tobacconistmod.novelty.relic_pack", hint());
        ItemStack wizard = hold(NoveltyContent.WIZARDS_LONGPIPE, MAIN, 1);
        ItemStack leaves = hold(ModItems.WILD_TOBACCO_LEAF, OFF, 2);
        p.getAbilities().instabuild = true;
        host.useItem(p, MAIN);
        assertEquals(2, leaves.getCount());
        p.getAbilities().instabuild = false;
        host.useItem(p, MAIN); host.tick(20); host.releaseUse(p); host.tick(6);
        assertEquals(puff(WIZARD, 20), last());
        assertFalse(ringmaster());
        mouth(wizard);
        assertEquals("refused", CuriosSmokingHelper.trySmokeMouthItem(p, 1F));
        host.tick(10);
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        p.setItemInHand(MAIN, pipe);
        host.useItem(p, MAIN);
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        assertEquals(puff(ECHO, 30), last());
        assertTrue(p.getCooldowns().isOnCooldown(pipe.getItem()));
    }

    @Test // J42: tooltips of the bubble, toy and relic pipes
    void tooltips() {
        ItemStack bubble = new ItemStack(VaporContent.BUBBLE_PIPE.get());
        bubble.set(VaporContent.BUBBLE_CHARGE.get(), 99);
        assertEquals(List.of(t("vapor.bubble_status", ChatFormatting.GRAY, 24, BubblePipeItem.MAX_BLOWS), t("vapor.bubble_refill_hint", ChatFormatting.DARK_GRAY)), tip(bubble));
        assertEquals(List.of(t("novelty.toy_status", ChatFormatting.GRAY, 0), t("novelty.whistle_refill", ChatFormatting.DARK_GRAY), t("novelty.toy_controls", ChatFormatting.DARK_GRAY)),
                tip(new ItemStack(NoveltyContent.WHISTLING_PIPE.get())));
        assertEquals(List.of(t("smoking.unpacked", ChatFormatting.GRAY), t("novelty.mythic", ChatFormatting.LIGHT_PURPLE), t("novelty.soulglass_lore", ChatFormatting.DARK_GRAY), t("novelty.soulglass_source", ChatFormatting.GRAY)),
                tip(new ItemStack(NoveltyContent.SOULGLASS_PIPE.get())));
        assertEquals(t("novelty.rare", ChatFormatting.BLUE), tip(new ItemStack(NoveltyContent.SUNKEEPERS_PIPE.get())).get(1));
        for (var e : List.of(List.of(NoveltyContent.SUNKEEPERS_PIPE, "sunkeeper"), List.of(NoveltyContent.WIZARDS_LONGPIPE, "wizard"), List.of(NoveltyContent.ECHO_PIPE, "echo"), List.of(NoveltyContent.ASTRAL_PIPE, "astral")))
            assertEquals(t("novelty." + e.get(1) + "_source", ChatFormatting.GRAY), tip(new ItemStack(((Supplier<Item>) e.get(0)).get())).get(3));
    }
}
