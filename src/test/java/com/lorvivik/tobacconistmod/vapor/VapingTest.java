/*
 * Drives the vapor devices through Host, which runs server ticks, item use, menu clicks and
 * buttons and also holds a client. Each test then checks the exact volume, charge, puff count and
 * wattage that each step leaves, along with effects, payloads, sounds, advancements, tooltips,
 * bars and tints. Host.start() runs before every test. The helpers put a stack in the main hand,
 * press and release use, open the device menu by sneaking, and read advancement and tooltip text.
 * Within a test the order of ticks, clicks and hand swaps matters, because each assert reads the
 * state that the earlier steps left.
 */
package com.lorvivik.tobacconistmod.vapor;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.vapor.client.VapePenScreen;
import com.lorvivik.tobacconistmod.vapor.client.VaporParticle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.client.renderer.item.ItemProperties;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class VapingTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /**
     * BAD's parts also sum to 1,000,000, yet the tests expect it to be refused for puffing,
     * refused by the menu's liquid slot, and not counted for small_batch.
     */
    static final LiquidBlend VG = LiquidBlend.VEGETABLE, BAD = new LiquidBlend(400_000, 400_000, 200_000, Map.of());
    Host host;
    ServerPlayer p;

    @BeforeEach void start() { host = Host.start(); p = host.player; }

    /**
     * BLEND is left unset when blend is null. The returned stack is the one put in the hand, so
     * tests read its components after using it.
     */
    ItemStack hold(Supplier<Item> item, LiquidBlend blend, int volume) {
        ItemStack stack = new ItemStack(item.get());
        if (blend != null) stack.set(VaporContent.BLEND.get(), blend);
        stack.set(VaporContent.VOLUME.get(), volume);
        p.setItemInHand(MAIN, stack);
        return stack;
    }
    /**
     * The order is volume, charge, puffCount, which is the layout of every expected array below.
     */
    static int[] state(ItemStack s) { return new int[] {VapePenItem.volume(s), VapePenItem.charge(s), VapePenItem.puffCount(s)}; }
    void draw(int ticks) { host.useItem(p, MAIN); host.tick(ticks); host.releaseUse(p); }
    boolean done(String path) {
        var advancement = host.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "vapor/" + path));
        return p.getAdvancements().getOrStartProgress(advancement).isDone();
    }
    /**
     * Sneaking while using opens the menu instead of drawing; sneak is cleared afterwards so later
     * uses draw again.
     */
    VapePenMenu openMenu() { p.setShiftKeyDown(true); host.useItem(p, MAIN); p.setShiftKeyDown(false); return (VapePenMenu) p.containerMenu; }
    static List<String> tooltip(ItemStack s) {
        List<Component> lines = new ArrayList<>();
        s.getItem().appendHoverText(s, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test // holding use for 40 ticks puffs
    void holdingUsePuffs() {
        ItemStack pen = hold(VaporContent.VAPE_PEN, new LiquidBlend(700_000, 270_000, 30_000, Map.of()), 100);
        // CONSUME only starts the draw; the puff comes from the 40 held ticks alone, with no
        // release.
        assertEquals(InteractionResult.CONSUME, host.useItem(p, MAIN));
        host.tick(40);
        // One puff takes volume from 100 to 94 mB and charge from 100 to 97.
        assertArrayEquals(new int[] {94, 97, 1}, state(pen));
        assertEquals(360, p.getEffect(ModEffects.NICOTINE).getDuration(), 1);
        assertEquals(new VaporPuffPayload(p.getUUID(), 72, 40, 100), host.sentPayloads.getLast());
        assertTrue(host.level.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.FIRE_EXTINGUISH && s.volume() == 0.12F && s.pitch() == 1.7F));
        assertTrue(p.getCooldowns().isOnCooldown(pen.getItem()));
        assertTrue(done("first_exhale"));
        // The puff's cooldown has ended ten ticks later.
        host.tick(10);
        assertFalse(p.getCooldowns().isOnCooldown(pen.getItem()));
        assertTrue(host.client.particleEngine.getParticles().stream().anyMatch(VaporParticle.class::isInstance));
    }

    @Test // short releases, draw and wattage costs, creative, an opened screen and refusals
    void puffRules() {
        ItemStack pen = hold(VaporContent.VAPE_PEN, VG, 100);
        // A 5-tick draw is released too early and spends nothing; a 6-tick one costs 2 mB and 1
        // charge.
        draw(5);
        assertArrayEquals(new int[] {100, 100, 0}, state(pen));
        draw(6);
        assertArrayEquals(new int[] {98, 99, 1}, state(pen));
        host.tick(10);
        ItemStack box = hold(VaporContent.BOX_MOD, VG, 150);
        // At 40 W a 40-tick box draw costs 9 mB (150 to 141) and 5 charge (100 to 95).
        box.set(VaporContent.WATTAGE.get(), 40);
        draw(40);
        assertArrayEquals(new int[] {141, 95, 1}, state(box));
        host.tick(10);
        // In creative the puff still counts, but no volume or charge is spent.
        p.getAbilities().instabuild = true;
        draw(40);
        assertArrayEquals(new int[] {141, 95, 2}, state(box));
        host.tick(10);
        // Opening the menu three ticks into a draw stops the draw with nothing spent.
        host.useItem(p, MAIN);
        host.tick(3);
        openMenu();
        host.tick(1);
        assertFalse(p.isUsingItem());
        assertArrayEquals(new int[] {141, 95, 2}, state(box));
        p.closeContainer();
        // The array is built before the loop runs, so each hold call has already replaced the
        // previous stack; the loop puts each one back in the hand before using it.
        for (ItemStack bad : new ItemStack[] {hold(VaporContent.VAPE_PEN, BAD, 100), hold(VaporContent.VAPE_PEN, VG, 1), hold(VaporContent.VAPE_PEN, null, 100)}) {
            p.setItemInHand(MAIN, bad);
            assertEquals(InteractionResult.FAIL, host.useItem(p, MAIN));
        }
        // A pen with zero charge is refused too, and the refill hint is sent as an overlay
        // message.
        hold(VaporContent.VAPE_PEN, VG, 100).set(VaporContent.CHARGE.get(), 0);
        assertEquals(InteractionResult.FAIL, host.useItem(p, MAIN));
        assertFalse(p.isUsingItem());
        assertEquals("Sneak and use to refill", p.clientMessages.getLast().getString());
        assertTrue(p.clientMessageOverlay.getLast());
    }

    @Test // a cigalike puffs from the mouth slot
    void cigalikePuffsFromMouth() {
        ItemStack cig = new ItemStack(VaporContent.CIGALIKE.get()), pen = new ItemStack(VaporContent.VAPE_PEN.get());
        for (ItemStack s : List.of(cig, pen)) { s.set(VaporContent.BLEND.get(), VG); s.set(VaporContent.VOLUME.get(), 75); }
        VapePenItem item = (VapePenItem) cig.getItem();
        assertTrue(VapePenItem.canUseFromMouth(cig));
        // A mouth puff at 0.5 costs 2 mB (75 to 73) and leaves charge at 39.
        assertTrue(item.puffFromMouth(p, cig, 0.5F));
        assertArrayEquals(new int[] {73, 39, 1}, state(cig));
        assertEquals(new VaporPuffPayload(p.getUUID(), 100, 20, 40), host.sentPayloads.getLast());
        // A second puff straight away is refused. Ten ticks later 0.1 is still refused, while 0.15
        // puffs for 1 mB and 1 charge.
        assertFalse(item.puffFromMouth(p, cig, 0.5F));
        host.tick(10);
        assertFalse(item.puffFromMouth(p, cig, 0.1F));
        assertTrue(item.puffFromMouth(p, cig, 0.15F));
        assertArrayEquals(new int[] {72, 38, 2}, state(cig));
        // The vape pen is refused from the mouth, as is a cigalike with no liquid.
        assertFalse(item.puffFromMouth(p, pen, 1F));
        assertFalse(VapePenItem.canUseFromMouth(pen));
        cig.set(VaporContent.VOLUME.get(), 0);
        assertFalse(VapePenItem.canUseFromMouth(cig));
    }

    @Test // the box mod's screen refills, charges and sets wattage; the inputs come back on close
    void deviceScreen() {
        ItemStack box = hold(VaporContent.BOX_MOD, null, 0);
        box.set(VaporContent.CHARGE.get(), 50);
        LiquidBlend blend = new LiquidBlend(600_000, 380_000, 20_000, Map.of());
        p.getInventory().setItem(9, VaporData.bottle(blend, 250));
        p.getInventory().setItem(10, new ItemStack(Items.REDSTONE, 3));
        VapePenMenu menu = openMenu();
        assertInstanceOf(VapePenScreen.class, host.client.screen);
        // Menu slots 3 and 4 show inventory slots 9 and 10; shift-clicking them moves the bottle
        // and the redstone into the inputs.
        host.clickSlot(p, 3, 0, ClickType.QUICK_MOVE);
        host.clickSlot(p, 4, 0, ClickType.QUICK_MOVE);
        // Buttons 0, 1 and 2 refill, charge and raise wattage, each returning true when it acts.
        assertTrue(host.clickButton(p, 0));
        assertTrue(host.clickButton(p, 1));
        assertTrue(host.clickButton(p, 2));
        assertEquals(blend, VaporData.blend(box));
        // The box takes 150 of the bottle's 250 mB, leaving 100 in slot 0; one redstone lifts
        // charge from 50 to 70.
        assertEquals(List.of(150, 70, 30), List.of(VapePenItem.volume(box), VapePenItem.charge(box), VapePenItem.wattage(box)));
        assertEquals(100, VaporData.volume(menu.getSlot(0).getItem()));
        // Button 3 lowers wattage; three presses from 30 end at 10, not 0.
        for (int i = 0; i < 3; i++) host.clickButton(p, 3);
        assertEquals(10, VapePenItem.wattage(box));
        // None of these clicks, including a swap with hotbar key 0, may move the held box out of
        // inventory slot 0.
        host.clickSlot(p, 2, 0, ClickType.PICKUP);
        host.clickSlot(p, 30, 0, ClickType.QUICK_MOVE);
        host.clickSlot(p, 3, 0, ClickType.SWAP);
        assertSame(box, p.getInventory().getItem(0));
        // Closing the menu returns its inputs: the bottle with 100 mB and 2 of the 3 redstone.
        p.closeContainer();
        var inventory = IntStream.range(0, 36).mapToObj(p.getInventory()::getItem).toList();
        assertTrue(inventory.stream().anyMatch(s -> s.is(VaporContent.VAPE_LIQUID.get()) && VaporData.volume(s) == 100));
        assertTrue(inventory.stream().anyMatch(s -> s.is(Items.REDSTONE) && s.getCount() == 2));
    }

    @Test // blends never mix, no wattage on a pen, sized glass returns, charge cap, replaced device, dead player
    void deviceScreenRules() {
        ItemStack pen = hold(VaporContent.VAPE_PEN, VG, 50);
        p.getInventory().setItem(9, VaporData.bottle(BAD, 250));
        p.getInventory().setItem(10, VaporData.bottle(new LiquidBlend(600_000, 380_000, 20_000, Map.of()), 250));
        // Refilling from this bottle must give back an empty small glass bottle.
        p.getInventory().setItem(11, VaporData.bottle(VG, 50, new ItemStack(VaporContent.SMALL_GLASS_BOTTLE.get())));
        p.getInventory().setItem(12, new ItemStack(Items.REDSTONE, 2));
        VapePenMenu menu = openMenu();
        // The liquid slot refuses the BAD bottle.
        host.clickSlot(p, 3, 0, ClickType.QUICK_MOVE);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        host.clickSlot(p, 4, 0, ClickType.QUICK_MOVE);
        // A different blend will not refill a VG pen, and a pen takes no wattage.
        assertFalse(host.clickButton(p, 0));
        assertFalse(host.clickButton(p, 2));
        // Swaps in the 50 mB VG bottle, which fills the pen from 50 to 100 mB.
        host.clickSlot(p, 0, 0, ClickType.QUICK_MOVE);
        host.clickSlot(p, 5, 0, ClickType.QUICK_MOVE);
        assertTrue(host.clickButton(p, 0));
        assertEquals(100, VapePenItem.volume(pen));
        assertTrue(menu.getSlot(0).getItem().is(VaporContent.SMALL_GLASS_BOTTLE.get()));
        host.clickSlot(p, 6, 0, ClickType.QUICK_MOVE);
        // Charging is refused at full charge.
        assertFalse(host.clickButton(p, 1));
        pen.set(VaporContent.CHARGE.get(), 90);
        // A copy in inventory slot 0 is not the menu's device, so charging is refused. With the
        // original back, 90 plus the 20 from one redstone is capped at 100.
        p.getInventory().setItem(0, pen.copy());
        assertFalse(host.clickButton(p, 1));
        p.getInventory().setItem(0, pen);
        assertTrue(host.clickButton(p, 1));
        assertEquals(100, VapePenItem.charge(pen));
        pen.set(VaporContent.CHARGE.get(), 50);
        // After death no button works, and a new menu built here is not valid for the player.
        p.kill();
        assertFalse(host.clickButton(p, 1));
        assertFalse(new VapePenMenu(9, p.getInventory(), 99).stillValid(p));
    }

    @Test // the tooltip shows status, box and legacy lines; the bar follows the fill
    void deviceStatus() {
        // Each hold replaces the previous stack in the hand, but the tooltips and bars read the
        // stacks directly.
        ItemStack pen = hold(VaporContent.VAPE_PEN, VG, 30), box = hold(VaporContent.BOX_MOD, VG, 300), cig = hold(VaporContent.CIGALIKE, VG, 50);
        List<String> lines = tooltip(pen);
        assertEquals("VG/PG 100/0", lines.getFirst());
        assertTrue(lines.contains("Liquid 30/100 mB, charge 100%"));
        assertEquals(5, lines.size());
        // 300 mB in a box that holds 150 adds the legacy overfill line.
        assertTrue(tooltip(box).containsAll(List.of("Overfilled (legacy)", "20 W, 0 puffs")));
        assertTrue(tooltip(cig).contains("Can be vaped from the mouth slot"));
        // On the 13-pixel bar, the pen's 30 of 100 mB gives 3.9, shown as 4; the overfilled box is
        // held at 13.
        assertEquals(List.of(4, 13, 9), List.of(pen, box, cig).stream().map(s -> s.getItem().getBarWidth(s)).toList());
        assertEquals(0x80BDAD, pen.getItem().getBarColor(pen));
        assertTrue(pen.getItem().isBarVisible(pen));
        // A negative volume hides the bar and shows as 0 in the tooltip.
        pen.set(VaporContent.VOLUME.get(), -5);
        assertFalse(pen.getItem().isBarVisible(pen));
        assertTrue(tooltip(pen).contains("Liquid 0/100 mB, charge 100%"));
    }

    @Test // a dyed device is washed in a water cauldron; the dyed property and tint follow
    void washesDye() {
        BlockPos pos = new BlockPos(1, 0, 1);
        host.level.setBlockAndUpdate(pos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        ItemStack pen = hold(VaporContent.VAPE_PEN, null, 0);
        pen.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456, true));
        var dyed = ItemProperties.getProperty(pen, ResourceLocation.fromNamespaceAndPath("tobacconistmod", "dyed"));
        // The dyed property reads 1 here. Layer 0 takes the dye with full alpha added, and layer 1
        // stays untinted at -1.
        assertEquals(1F, dyed.call(pen, null, null, 0));
        assertEquals(0xFF123456, host.client.getItemColors().getColor(pen, 0));
        assertEquals(-1, host.client.getItemColors().getColor(pen, 1));
        // Washing clears the dye, lowers the cauldron one level and awards CLEAN_ARMOR, the stat
        // vanilla gives for washing leather armor. The undyed pen later uses no water.
        assertTrue(host.useItemOn(p, MAIN, pos, Direction.UP).consumesAction());
        assertFalse(pen.has(DataComponents.DYED_COLOR));
        assertEquals(2, host.level.getBlockState(pos).getValue(LayeredCauldronBlock.LEVEL));
        assertTrue(p.awardedStats.contains(Stats.CLEAN_ARMOR));
        assertEquals(0F, dyed.call(pen, null, null, 0));
        assertEquals(-1, host.client.getItemColors().getColor(pen, 0));
        host.useItemOn(p, MAIN, pos, Direction.UP);
        assertEquals(2, host.level.getBlockState(pos).getValue(LayeredCauldronBlock.LEVEL));
    }

    @Test // puffs award the vapor advancements; the inventory scan awards small_batch
    void awardsVaporAdvancements() {
        // With the two 25,000 flavors, the blend sums to 1,000,000.
        hold(VaporContent.VAPE_PEN, new LiquidBlend(850_000, 100_000, 0, Map.of("apple", 25_000, "mint", 25_000)), 100);
        // A 20-tick draw earns the first three advancements checked here, while cloud_chaser needs
        // the later 40-tick draw.
        draw(20);
        assertTrue(done("first_exhale") && done("flavor_composer") && done("just_the_flavor"));
        assertFalse(done("cloud_chaser"));
        host.tick(10);
        draw(40);
        assertTrue(done("cloud_chaser"));
        // A bottle with 0 mB of VG and a BAD bottle do not earn small_batch, but a 250 mB VG
        // bottle does; each check waits 20 ticks for the inventory scan.
        p.getInventory().setItem(5, VaporData.bottle(VG, 0));
        p.getInventory().setItem(6, VaporData.bottle(BAD, 250));
        host.tick(20);
        assertFalse(done("small_batch"));
        p.getInventory().setItem(7, VaporData.bottle(VG, 250));
        host.tick(20);
        assertTrue(done("small_batch"));
    }
}
