/*
 * Tests the blending bench and the extraction station, which share LiquidStationEntity,
 * LiquidStationMenu and LiquidStationScreen. It also covers extraction recipe loading, matching
 * and sync, and the recipe file codec. open() places the block at `at` and uses it again, and
 * every later helper reads the resulting entity from `s`. Items go in either through menu clicks
 * (put), which keep the slot rules, or straight into the inventory (set). Controls are driven by
 * menu buttons (btn), and synced values are read back from the server data (s.data) or from the
 * client screen's menu (client). Tests that need both blocks move `at` three east before opening
 * the second.
 */
package com.lorvivik.tobacconistmod.vapor;

import static com.lorvivik.tobacconistmod.vapor.VaporContent.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;
import com.lorvivik.tobacconistmod.vapor.client.LiquidStationScreen;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.*;
import standin.Host;

class LiquidStationTest {
    /**
     * Short names for an empty stack and for EXECUTE, used throughout the tests.
     */
    static final ItemStack E = ItemStack.EMPTY;
    static final IFluidHandler.FluidAction GO = IFluidHandler.FluidAction.EXECUTE;
    Host host;
    ServerPlayer p;
    ServerLevel lvl;
    /**
     * Tests that need a second block shift this east by 3, and every helper follows the new
     * position.
     */
    BlockPos at = new BlockPos(1, 0, 1);
    /**
     * These are the mod's bottle items. `APPLE`, by static import, is the vanilla apple, while
     * `apple` is the apple essence bottle.
     */
    Item apple, clear, veg;
    LiquidStationEntity s;

    @BeforeEach
    void start() {
        host = Host.start();
        p = host.player;
        lvl = host.level;
        apple = BottledMolassesFlavors.APPLE.getEssenceItem();
        clear = CLEAR_BASE.get();
        veg = VEGETABLE_BASE.get();
    }

    /**
     * Uses the held block item twice at the same spot, placing the block and then using it, which
     * opens the menu that later tests click on. It also stores the new entity in `s`.
     */
    LiquidStationEntity open(Block block) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        for (int i = 0; i < 2; i++) host.useItemOn(p, InteractionHand.MAIN_HAND, at, UP);
        return s = (LiquidStationEntity) lvl.getBlockEntity(at);
    }

    LiquidStationEntity bench() { return open(BLENDING_BENCH.get()); }
    LiquidStationEntity station() { return open(EXTRACTION_STATION.get()); }

    /**
     * Sets the carried stack and left-clicks the slot, so the menu's own slot checks decide
     * whether the stack moves, unlike set(), which writes the inventory directly.
     */
    void put(int slot, ItemStack stack) {
        p.containerMenu.setCarried(stack);
        host.clickSlot(p, slot, 0, ClickType.PICKUP);
    }

    ItemStack st(Item item, int n) { return new ItemStack(item, n); }
    ItemStack st(Item item) { return new ItemStack(item); }
    void set(int slot, ItemStack st) { s.inventory.setStackInSlot(slot, st); }
    boolean btn(int id) { return host.clickButton(p, id); }
    ItemStack stick() { return st(STICK); }
    ItemStack in(int slot) { return s.inventory.getStackInSlot(slot); }
    /**
     * Each side can expose a different item handler, which the automation tests rely on.
     */
    IItemHandler items(Direction d) { return lvl.getCapability(Capabilities.ItemHandler.BLOCK, at, d); }
    void fill(int i, FluidStack f) { s.tanks[i].fill(f, GO); }
    int tank(int i) { return s.tanks[i].getFluidAmount(); }
    /**
     * Reads a data value through the client screen's menu, so a match with the server also proves
     * it was synced.
     */
    int client(int i) { return ((LiquidStationScreen) host.client.screen).getMenu().value(i); }
    FluidStack essence(String flavor, int mb) { return VaporData.fluid(LiquidBlend.essence(flavor), mb); }
    FluidStack fl(Supplier<Fluid> f, int mb) { return new FluidStack(f.get(), mb); }
    ItemStack card(LiquidBlend blend) { ItemStack c = st(RECIPE_CARD.get()); c.set(BLEND.get(), blend); return c; }

    ExtractionRecipe.Contents contents(ItemStack... items) { return new ExtractionRecipe.Contents(List.of(items)); }

    // extraction recipes load from the mod's data, match by slot and sync
    @Test
    void recipesLoadMatchAndSync() {
        var manager = lvl.getRecipeManager();
        assertEquals(7, manager.getAllRecipesFor(EXTRACTION.get()).size());
        // Five apples, a clear base and an empty third slot match the apple essence recipe. Slot
        // counts are minimums, so spare apples stay behind, as extractionFuelAndResets shows with
        // 8 in and 4 left.
        var ok = contents(st(APPLE, 5), st(clear), E);
        var holder = manager.getRecipeFor(EXTRACTION.get(), ok, lvl).orElseThrow();
        assertEquals("tobacconistmod:apple_essence", holder.id().toString());
        ExtractionRecipe recipe = holder.value();
        assertTrue(recipe.isSpecial());
        assertFalse(recipe.matches(contents(st(APPLE, 3), st(clear), E), lvl));
        // Even with enough apples, a stray item in the third input slot stops the match.
        assertFalse(recipe.matches(contents(st(APPLE, 4), st(clear), stick()), lvl));
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), lvl.registryAccess());
        var codec = EXTRACTION_SERIALIZER.get().streamCodec();
        // Round trips the recipe through the network stream codec. The decoded copy must still
        // match and keep the 200-tick duration and the result.
        codec.encode(buf, recipe);
        ExtractionRecipe back = codec.decode(buf);
        assertTrue(back.matches(ok, lvl) && back.duration() == 200 && ItemStack.matches(recipe.result(), back.result()));
    }

    // a recipe file with 0 or 4 inputs, count 65 or duration 10 is refused
    @Test
    void badRecipeFilesAreRefused() {
        // Left open at the end so each use can add a count field or close with its own brace.
        String in = "{\"ingredient\":{\"item\":\"minecraft:apple\"}";
        // Wraps the body in a recipe with a stick result, and counts both an error result and a
        // thrown IllegalArgumentException as refused.
        Predicate<String> loads = body -> {
            String json = "{\"result\":{\"id\":\"minecraft:stick\"}," + body + "}";
            try {
                return EXTRACTION_SERIALIZER.get().codec().codec().parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result().isPresent();
            } catch (IllegalArgumentException e) {
                return false;
            }
        };
        // One input with count 64 and duration 20 is accepted. The lines below push one limit
        // each: no inputs, four inputs, count 65, duration 10.
        assertTrue(loads.test("\"inputs\":[" + in + ",\"count\":64}],\"duration\":20"));
        assertFalse(loads.test("\"inputs\":[]"));
        assertFalse(loads.test("\"inputs\":[" + in + "}," + in + "}," + in + "}," + in + "}]"));
        assertFalse(loads.test("\"inputs\":[" + in + ",\"count\":65}]"));
        assertFalse(loads.test("\"inputs\":[" + in + "}],\"duration\":10"));
    }

    // using the station opens its menu and the client screen built from the buffer
    @Test
    void openStationScreen() {
        station();
        var screen = (LiquidStationScreen) host.client.screen;
        assertFalse(screen.getMenu().blending());
        assertEquals(at, screen.getMenu().pos());
        assertEquals("Extraction Station", screen.getTitle().getString());
        var menu = (LiquidStationMenu) p.containerMenu;
        // On the station the fuel slot (9) is active, while slot 3, which takes essence on the
        // bench, is not.
        assertTrue(menu.slots.size() == 47 && menu.getSlot(9).isActive() && !menu.getSlot(3).isActive());
    }

    // slots 7/10 take-only, 9 hidden on the bench; the menu dies when far or reloaded
    @Test
    void menuSlotRulesAndValidity() {
        bench();
        var menu = p.containerMenu;
        assertFalse(menu.getSlot(9).isActive());
        // Output slot 7 refuses a placed stack. Slot 10, which only takes items out, still lets
        // the player take what the entity put there.
        put(7, st(GLASS_BOTTLE));
        assertTrue(in(7).isEmpty());
        set(10, st(GLASS_BOTTLE, 2));
        p.containerMenu.setCarried(E);
        host.clickSlot(p, 10, 0, ClickType.PICKUP);
        assertEquals(2, p.containerMenu.getCarried().getCount());
        assertTrue(menu.stillValid(p));
        // Standing about eight blocks from the block makes the menu invalid, and a button press is
        // then refused.
        p.setPos(1.5, 0.5, 9.6);
        assertFalse(menu.stillValid(p));
        assertFalse(btn(1));
        p.setPos(1.5, 0.5, 1.5);
        // Reloading replaces the block entity, so the old menu no longer counts as valid.
        lvl.saveAndReload();
        assertFalse(menu.stillValid(p));
    }

    // inputs and coal in the station give the result after the recipe's duration
    @Test
    void extractionRuns() {
        station();
        put(0, st(APPLE, 4));
        put(1, st(clear));
        put(9, st(COAL));
        // At 199 ticks progress reads 199 and there is no output yet. Tick 200 finishes the
        // 200-tick recipe.
        host.tick(199);
        assertTrue(in(7).isEmpty());
        assertEquals(199, client(0));
        host.tick(1);
        assertTrue(in(7).is(apple));
        assertTrue(in(0).isEmpty() && in(1).isEmpty() && in(9).isEmpty());
        // Coal burns for 1600 ticks and 200 were used, leaving 1400. Index 12 reports the recipe
        // duration.
        assertEquals(1400, client(1));
        assertEquals(200, client(12));
    }

    // no fuel waits; a remainder with no room keeps the fuel; recipe change, full output, no match reset
    @Test
    void extractionFuelAndResets() {
        station();
        put(0, st(APPLE, 8));
        put(1, st(clear));
        put(9, stick());
        // A stick burns for 100 ticks, so after 120 ticks progress is stuck at 100 and burn time
        // is 0.
        host.tick(120);
        assertEquals(List.of(100, 0), List.of(s.data.get(0), s.data.get(1)));
        // The lava bucket would leave an empty bucket in slot 10, which the stick fills. Without
        // room for the remainder the fuel is not used, and progress stays at 100.
        put(9, st(LAVA_BUCKET));
        set(10, stick());
        host.tick(5);
        assertEquals(100, s.data.get(0));
        assertTrue(in(9).is(LAVA_BUCKET));
        set(10, E);
        host.tick(100);
        // With slot 10 cleared the lava burns and the recipe finishes. The bucket lands in slot
        // 10, and 4 of the 8 apples remain.
        assertTrue(in(7).is(apple) && in(10).is(BUCKET) && in(0).getCount() == 4);
        set(7, E);
        set(1, st(clear));
        host.tick(10);
        set(0, st(SWEET_BERRIES, 4));
        // Changing to another matching recipe resets progress, so one tick later it reads 1 rather
        // than 11.
        host.tick(1);
        assertEquals(1, s.data.get(0));
        set(7, stick());
        // A blocked output slot resets progress to 0, and so does an input that matches no recipe
        // (the stick in slot 2 below).
        host.tick(1);
        assertEquals(0, s.data.get(0));
        set(7, E);
        host.tick(3);
        set(2, stick());
        host.tick(1);
        assertEquals(0, s.data.get(0));
    }

    // base and essence bottles in the bench load into their tanks, empties go to slot 10
    @Test
    void benchLoadsBottles() {
        bench();
        put(0, st(veg));
        put(3, st(apple));
        // One tick loads both bottles. Each loaded bottle leaves an empty glass in slot 10, hence
        // 2 there, and synced index 6 reads tank 0's 250.
        host.tick(1);
        assertEquals(250, tank(0));
        assertEquals("apple", s.tanks[3].getFluid().get(BLEND.get()).flavors().keySet().iterator().next());
        assertTrue(in(0).isEmpty() && in(3).isEmpty());
        assertEquals(2, in(10).getCount());
        assertEquals(250, client(6));
    }

    // wrong fluids refused; a bottle that does not fit whole or has no room for its empty stays queued
    @Test
    void benchBottleRules() {
        bench();
        // Clear base is refused in the vegetable slot, and essence is refused in slot 2.
        put(0, st(clear));
        assertTrue(in(0).isEmpty());
        put(2, st(apple));
        assertTrue(in(2).isEmpty());
        p.containerMenu.setCarried(E);
        // Tank 0 already holds 1900, and another 250 would pass the 2000 mB a tank takes (see the
        // 2500 split in automation). Tank 3 holds berry essence, so the apple bottle has nowhere
        // to go.
        fill(0, fl(VEGETABLE_FLUID, 1900));
        fill(3, essence("berry", 250));
        put(0, st(veg));
        put(3, st(apple));
        host.tick(1);
        set(10, stick());
        put(1, st(clear));
        host.tick(1);
        assertEquals(List.of(1900, 0, 250), List.of(tank(0), tank(1), tank(3)));
        assertTrue(in(0).is(veg) && in(3).is(apple) && in(1).is(clear));
    }

    // ratio, strength, auto, save-card and clear buttons
    @Test
    void benchButtons() {
        bench();
        // Vegetable starts at 70. Each press of 1 adds 10 and 0 takes 10 away: 70 → 80 → 90 → 80.
        for (int id : new int[] {1, 1, 0}) assertTrue(btn(id));
        assertEquals(80, client(2));
        btn(2);
        assertEquals(1, client(3));
        btn(7);
        btn(7);
        assertEquals(3, client(3));
        // Button 3 turns automatic mode on, shown in index 4.
        btn(3);
        assertEquals(1, client(4));
        put(8, st(RECIPE_CARD.get()));
        btn(4);
        // Strength 3 gives 60,000 nicotine, and the other 940,000 splits 80/20 into 752,000 and
        // 188,000.
        assertEquals(new LiquidBlend(752000, 188000, 60000, Map.of()), in(8).get(BLEND.get()));
        fill(3, essence("apple", 250));
        // Button 6 turns auto mode off, empties the essence tank and strips the card's formula.
        btn(6);
        assertEquals(0, client(4) + tank(3));
        assertNull(in(8).get(BLEND.get()));
    }

    // a card formula seeds the controls and is dropped; bad ids, spectators, the station do nothing
    @Test
    void benchButtonRules() {
        bench();
        // A card's formula (50/50, no nicotine) seeds the controls on the next button press, then
        // the card loses it. The press of 2 then raises strength from 0 to 1.
        put(8, card(new LiquidBlend(500000, 500000, 0, Map.of())));
        btn(2);
        assertEquals(List.of(50, 1), List.of(client(2), client(3)));
        assertNull(in(8).get(BLEND.get()));
        assertFalse(btn(8));
        assertFalse(btn(-1));
        // Spectators cannot press buttons.
        p.setGameMode(GameType.SPECTATOR);
        assertFalse(btn(1));
        p.setGameMode(GameType.SURVIVAL);
        at = at.east(3);
        station();
        // The station accepts the press but its vegetable value stays at the default 70.
        assertTrue(btn(1));
        assertEquals(70, s.data.get(2));
    }

    // the blend button fills an empty glass with the desired blend and drains the doses
    @Test
    void blendByButton() {
        bench();
        put(0, st(veg));
        put(1, st(clear));
        host.tick(1);
        put(6, st(GLASS_BOTTLE));
        // Of the 250 mB output, 70% is 175 mB of vegetable and the remaining 75 mB is clear,
        // leaving 75 and 175 in the tanks.
        assertTrue(btn(5));
        ItemStack out = in(7);
        assertTrue(out.is(VAPE_LIQUID.get()));
        assertEquals(new LiquidBlend(700000, 300000, 0, Map.of()), out.get(BLEND.get()));
        assertEquals(250, VaporData.volume(out));
        assertEquals(List.of(75, 175), List.of(tank(0), tank(1)));
        assertTrue(in(6).isEmpty());
    }

    // automatic mode blends a small bottle after 48 ticks, with the essence and the card's name
    @Test
    void blendAutomatically() {
        bench();
        put(0, st(veg));
        put(1, st(clear));
        put(3, st(apple));
        put(6, st(SMALL_GLASS_BOTTLE.get()));
        ItemStack named = st(RECIPE_CARD.get());
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Mix"));
        put(8, named);
        host.tick(1);
        btn(3);
        // The auto blend fires on the 48th tick and no earlier.
        host.tick(47);
        assertTrue(in(7).isEmpty());
        host.tick(1);
        ItemStack out = in(7);
        assertTrue(out.is(SMALL_FILLED_BOTTLE.get()));
        assertEquals("Mix", out.getHoverName().getString());
        // The name comes from the card. Apple 40,000 is 4%, and the other 960,000 splits 70/30
        // into 672,000 and 288,000. Tank 3 ends at 0 even though only a few mB of essence went
        // into the bottle.
        assertEquals(new LiquidBlend(672000, 288000, 0, Map.of("apple", 40000)), VaporData.blend(out));
        assertEquals(150, VaporData.volume(out));
        assertEquals(List.of(149, 206, 0), List.of(tank(0), tank(1), tank(3)));
    }

    // short tanks, full output and missing glass block a blend; flavours span tanks; leftovers below 250 go
    @Test
    void blendDoseRules() {
        bench();
        fill(0, fl(VEGETABLE_FLUID, 250));
        fill(1, fl(CLEAR_FLUID, 68));
        fill(3, essence("apple", 300));
        fill(4, essence("apple", 300));
        // No glass in slot 6, so nothing is drained.
        btn(5);
        assertEquals(250, tank(0));
        put(6, st(GLASS_BOTTLE, 2));
        // The clear share, 27.6% of 250 mB, is 69 mB, one more than tank 1's 68, so this press
        // does nothing.
        btn(5);
        assertEquals(250, tank(0));
        fill(1, fl(CLEAR_FLUID, 1));
        set(7, stick());
        btn(5);
        assertEquals(250, tank(0));
        set(7, E);
        btn(5);
        // Apple 80,000 of 250 mB is 20 mB, taken across tanks 3 and 4. Vegetable uses 161 mB (250
        // → 89). What remains in the clear and essence tanks, each under 250, is discarded.
        assertEquals(new LiquidBlend(644000, 276000, 0, Map.of("apple", 80000)), VaporData.blend(in(7)));
        assertEquals(89, tank(0));
        assertEquals(0, tank(1) + tank(3) + tank(4));
        fill(0, fl(VEGETABLE_FLUID, 1000));
        fill(1, fl(CLEAR_FLUID, 1000));
        assertTrue(s.hasIngredients(new LiquidBlend(700000, 300000, 0, Map.of()), 1000));
        assertFalse(s.hasIngredients(new LiquidBlend(700001, 299999, 0, Map.of()), 250));
        assertNull(s.desiredBlend(70, 0, card(new LiquidBlend(700000, 100000, 200000, Map.of()))));
    }

    // a saved card put in the bench pulls the needed essence from the player's inventory
    @Test
    void cardPullsEssences() {
        bench();
        p.getInventory().setItem(0, st(apple));
        p.getInventory().setItem(1, st(apple));
        put(8, card(new LiquidBlend(672000, 288000, 0, Map.of("apple", 40000))));
        // One apple essence bottle moves from the player's inventory into tank 3, leaving one of
        // the two.
        assertEquals(250, tank(3));
        assertEquals(1, p.getInventory().countItem(apple));
    }

    // a bottle that cannot load stays with the player; cards without flavours pull nothing
    @Test
    void cardPullRules() {
        bench();
        p.getInventory().setItem(0, st(apple));
        set(10, stick());
        // With slot 10 blocked the bottle could not load, so it is neither taken from the player
        // nor left in slot 3.
        put(8, card(new LiquidBlend(672000, 288000, 0, Map.of("apple", 40000))));
        assertEquals(0, tank(3));
        assertTrue(in(3).isEmpty());
        assertEquals(1, p.getInventory().countItem(apple));
        set(10, E);
        // Takes the first card out of slot 8 before putting in the flavourless one.
        host.clickSlot(p, 8, 0, ClickType.PICKUP);
        put(8, card(new LiquidBlend(700000, 300000, 0, Map.of())));
        assertEquals(0, tank(3));
        assertEquals(1, p.getInventory().countItem(apple));
    }

    // sides insert into the mode's inputs, the bottom extracts; the bench's fluid handler fills tanks
    @Test
    void automation() {
        station();
        IItemHandler side = items(NORTH);
        IItemHandler down = items(DOWN);
        // On the station, side slot 0 reaches the first input and side slot 3 reaches the fuel
        // slot (9). The bottom handler's slot 0 reaches the output.
        assertTrue(side.insertItem(0, st(APPLE, 4), false).isEmpty());
        assertTrue(side.insertItem(3, st(COAL, 2), false).isEmpty());
        assertEquals(2, in(9).getCount());
        set(7, st(apple));
        assertTrue(down.extractItem(0, 1, false).is(apple));
        // The station exposes no fluid handler.
        assertNull(lvl.getCapability(Capabilities.FluidHandler.BLOCK, at, NORTH));
        at = at.east(3);
        bench();
        IFluidHandler fluids = lvl.getCapability(Capabilities.FluidHandler.BLOCK, at, UP);
        // A single fill spreads over the essence tanks: 2000 in tank 3 and the other 500 in tank
        // 4.
        assertEquals(2500, fluids.fill(essence("apple", 2500), GO));
        assertEquals(300, fluids.fill(fl(VEGETABLE_FLUID, 300), GO));
        assertEquals(List.of(300, 0, 0, 2000, 500, 0), List.of(tank(0), tank(1), tank(2), tank(3), tank(4), tank(5)));
        IItemHandler top = items(UP);
        // The bench's top handler's slot 6 reaches the glass slot.
        assertTrue(top.insertItem(6, st(GLASS_BOTTLE), false).isEmpty());
        assertTrue(in(6).is(GLASS_BOTTLE));
    }

    // the bottom refuses inserts, sides refuse extracts, wrong items and fluids are refused
    @Test
    void automationRules() {
        bench();
        IItemHandler side = items(EAST);
        IItemHandler down = items(DOWN);
        ItemStack glass = st(GLASS_BOTTLE);
        // The bottom refuses inserts and returns the same stack instance.
        assertSame(glass, down.insertItem(1, glass, false));
        set(0, st(veg));
        assertTrue(side.extractItem(0, 1, false).isEmpty());
        assertFalse(side.isItemValid(0, st(clear)) || side.isItemValid(6, stick()));
        // A stick is refused in the clear base slot, so the whole stack comes back.
        assertEquals(1, side.insertItem(1, stick(), false).getCount());
        IFluidHandler fluids = s.fluidHandler();
        // The bench's fluid handler refuses crude fluid and never gives fluid out.
        assertEquals(0, fluids.fill(fl(CRUDE_FLUID, 100), GO));
        assertTrue(fluids.drain(100, GO).isEmpty());
    }

    // a save and load keeps inventory, tanks, controls and the auto formula; breaking drops the contents
    @Test
    void saveLoadAndDrops() {
        bench();
        fill(0, fl(VEGETABLE_FLUID, 300));
        // Sets vegetable to 80, strength to 1 and auto mode on, so the auto formula is saved.
        for (int id : new int[] {1, 2, 3}) btn(id);
        put(6, st(GLASS_BOTTLE, 3));
        CompoundTag before = s.saveWithoutMetadata(lvl.registryAccess());
        lvl.saveAndReload();
        var old = s;
        assertNotSame(old, s = (LiquidStationEntity) lvl.getBlockEntity(at));
        assertEquals(List.of(300, 80, 1, 1, 3), List.of(tank(0), s.data.get(2), s.data.get(3), s.data.get(4), in(6).getCount()));
        CompoundTag after = s.saveWithoutMetadata(lvl.registryAccess());
        assertNotNull(after.get("AutoFormula"));
        assertEquals(before.get("AutoFormula"), after.get("AutoFormula"));
        // The update tag carries only tanks and the vegetable and strength controls, not the
        // inventory or auto mode. The client-side copy gets those from the full load below.
        assertEquals(Set.of("Tank0", "Tank1", "Tank2", "Tank3", "Tank4", "Tank5", "Vegetable", "Strength"),
                s.getUpdateTag(lvl.registryAccess()).getAllKeys());
        var view = new LiquidStationEntity(at, s.getBlockState());
        view.loadWithComponents(after, lvl.registryAccess());
        view.onDataPacket(null, s.getUpdatePacket(), lvl.registryAccess());
        assertEquals(List.of(3, 1), List.of(view.inventory.getStackInSlot(6).getCount(), view.data.get(4)));
        // Breaking drops the inventory contents as well as the block item.
        assertTrue(host.breakBlock(p, at));
        assertEquals(3, lvl.droppedItems().stream().filter(d -> d.is(GLASS_BOTTLE)).mapToInt(ItemStack::getCount).sum());
        station();
        assertTrue(host.breakBlock(p, at));
        assertEquals(List.of(BLENDING_BENCH.get().asItem(), EXTRACTION_STATION.get().asItem()),
                lvl.droppedItems().stream().map(ItemStack::getItem).filter(i -> i != GLASS_BOTTLE).toList());
    }

    // loaded Burn, Vegetable and Strength are clamped; a bad AutoFormula loads as none
    @Test
    void loadClamps() {
        bench();
        CompoundTag tag = new CompoundTag(), bad = new CompoundTag();
        // A tag with only a vegetable value is not a valid blend, so auto mode loads with no
        // formula and none is saved again.
        bad.putInt("vegetable", 5);
        tag.put("AutoFormula", bad);
        tag.put("Inventory", new CompoundTag());
        // 40000 in each field is clamped on load: burn to 32767, vegetable to 100, strength to 3.
        for (String key : List.of("Burn", "Vegetable", "Strength")) tag.putInt(key, 40000);
        s.loadWithComponents(tag, lvl.registryAccess());
        assertEquals(List.of(32767, 100, 3), List.of(s.data.get(1), s.data.get(2), s.data.get(3)));
        assertFalse(s.saveWithoutMetadata(lvl.registryAccess()).contains("AutoFormula"));
    }

    // the bench's shape follows its facing; the station is a full block
    @Test
    void benchShape() {
        // A yaw of 90 places the bench facing east.
        p.setYRot(90);
        bench();
        var state = lvl.getBlockState(at);
        assertEquals(EAST, state.getValue(BlockStateProperties.HORIZONTAL_FACING));
        assertEquals(VaporBenchShape.forFacing(EAST), state.getShape(lvl, at));
        Predicate<Direction> tallAt = d -> VaporBenchShape.forFacing(d).toAabbs().stream()
                .anyMatch(b -> b.contains(3 / 16.0, 15.5 / 16, 0.5));
        assertTrue(tallAt.test(EAST));
        assertFalse(tallAt.test(WEST));
        assertEquals(VaporBenchShape.forFacing(NORTH), VaporBenchShape.forFacing(UP));
        at = at.east(3);
        station();
        // The station's shape is a single box.
        assertEquals(1, lvl.getBlockState(at).getShape(lvl, at).toAabbs().size());
    }
}
