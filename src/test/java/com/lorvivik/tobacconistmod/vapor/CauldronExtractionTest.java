/*
 * Tests cauldron extraction. Clicking items into a water cauldron builds a batch, and the batch
 * advances only while heat is below. The finished result either turns the block into an extract
 * cauldron holding fluid or waits to be collected as an item. That fluid is then drawn by bottles
 * or through the NeoForge fluid handler capability. Each test starts with a level-3 water cauldron
 * over a campfire at pos. Batches live in saved level data, which batchTag() edits after a save
 * and reload to set up lost or legacy entries.
 */
package com.lorvivik.tobacconistmod.vapor;

import static com.lorvivik.tobacconistmod.vapor.VaporContent.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.level.block.LayeredCauldronBlock.LEVEL;
import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class CauldronExtractionTest {
    Host host;
    ServerPlayer p;
    ServerLevel lvl;
    /**
     * Every test uses this one position; below() swaps the block under it, which decides whether
     * heated() holds.
     */
    final BlockPos pos = new BlockPos(0, 64, 0);

    @BeforeEach
    void up() {
        host = Host.start();
        p = host.player;
        lvl = host.level;
        below(Blocks.CAMPFIRE);
        water(3);
    }

    void below(Block b) { lvl.setBlockAndUpdate(pos.below(), b.defaultBlockState()); }
    void water(int n) { lvl.setBlockAndUpdate(pos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LEVEL, n)); }
    void click(ItemStack held) { p.setItemInHand(MAIN_HAND, held); host.useItemOn(p, MAIN_HAND, pos, Direction.UP); }
    void click(Item i, int n) { click(new ItemStack(i, n)); }
    String msg() { return p.clientMessages.isEmpty() ? "" : p.clientMessages.getLast().getString(); }
    /**
     * Counts an item across the main inventory list only.
     */
    int inv(Item i) { return p.getInventory().items.stream().filter(s -> s.is(i)).mapToInt(ItemStack::getCount).sum(); }
    boolean is(Block b) { return lvl.getBlockState(pos).is(b); }
    ExtractCauldronEntity cauldron() { return (ExtractCauldronEntity) lvl.getBlockEntity(pos); }
    /**
     * A large filled bottle holding n mB of clear fluid; matching a refund against a new one
     * checks that the refund kept its fluid.
     */
    static ItemStack clearBottle(int n) {
        ItemStack s = new ItemStack(LARGE_FILLED_BOTTLE.get());
        s.set(BOTTLED_FLUID.get(), BottledFluid.of(new FluidStack(CLEAR_FLUID.get(), n), n));
        return s;
    }
    /**
     * Four apples and a clear base, then 200 heated ticks, finish as 250 mB of apple essence in an
     * extract cauldron.
     */
    ExtractCauldronEntity essence() {
        click(Items.APPLE, 4);
        click(CLEAR_BASE.get(), 1);
        host.tick(200);
        return cauldron();
    }
    /**
     * First batch compound in the saved extraction data; 10 is the NBT compound type id the list
     * lookup needs.
     */
    CompoundTag batchTag() {
        return lvl.getDataStorage().savedTag("tobacconistmod_cauldron_extraction").getCompound("data")
                .getList("Batches", 10).getCompound(0);
    }

    @Test // a water cauldron takes the inputs click by click with hints
    void feedBatch() {
        // Five apples leave one in hand, so only four are taken. A stick is not consumed and
        // replies with what is still missing, and the clear-fluid bottle completes the inputs.
        click(Items.APPLE, 5);
        assertEquals("Added to the cauldron", msg());
        assertEquals(1, p.getMainHandItem().getCount());
        click(Items.STICK, 2);
        assertEquals("Next: 1 x Clear Base", msg());
        assertEquals(2, p.getMainHandItem().getCount());
        click(clearBottle(1000));
        assertEquals("Extracting...", msg());
        assertTrue(p.getMainHandItem().isEmpty());
    }

    @Test // unrelated items pass, crude hint, heat needed, water buckets go to vanilla, lost recipe
    void clickRules() {
        // An unrelated item on a water cauldron with no batch gets no reply at all.
        click(Items.STICK, 1);
        assertEquals("", msg());
        lvl.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
        click(CRUDE_EXTRACT.get(), 1);
        assertEquals("Crude extract is refined in a brewing stand", msg());
        water(3);
        below(Blocks.STONE);
        click(Items.APPLE, 4);
        click(CLEAR_BASE.get(), 1);
        assertEquals("Needs heat below the cauldron", msg());
        // A water bucket is left to vanilla handling, so no new message is sent.
        int sent = p.clientMessages.size();
        click(Items.WATER_BUCKET, 1);
        assertEquals(sent, p.clientMessages.size());
        // After a reload the batch's recipe id is pointed at an unknown one, and the next click
        // reports it missing.
        lvl.saveAndReload();
        batchTag().putString("Recipe", "t:gone");
        click(Items.APPLE, 1);
        assertEquals("This batch's recipe is missing", msg());
        assertFalse(CauldronExtraction.heated(lvl, pos));
        // Fire, soul fire, lava and a lit campfire all count as heat; an unlit campfire does not.
        for (Block b : List.of(Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.LAVA, Blocks.CAMPFIRE)) {
            below(b);
            assertTrue(CauldronExtraction.heated(lvl, pos), b.toString());
        }
        lvl.setBlockAndUpdate(pos.below(), Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false));
        assertFalse(CauldronExtraction.heated(lvl, pos));
    }

    @Test // progress advances every 5 ticks only while heated, then the fluid result converts
    void heatAndAdvance() {
        // Only heated ticks count: 300 + 300 unheated ticks add nothing, 100 + 95 heated ticks
        // still leave water, and 5 more reach 200 and convert.
        below(Blocks.STONE);
        click(Items.APPLE, 4);
        click(CLEAR_BASE.get(), 1);
        host.tick(300);
        below(Blocks.CAMPFIRE);
        host.tick(100);
        below(Blocks.STONE);
        host.tick(300);
        below(Blocks.CAMPFIRE);
        host.tick(95);
        assertTrue(is(Blocks.WATER_CAULDRON));
        host.tick(5);
        assertTrue(is(EXTRACT_CAULDRON.get()));
        assertTrue(FluidStack.matches(VaporData.fluid(LiquidBlend.essence("apple"), 250), cauldron().contents()));
        // The finished 250 mB shows as cauldron level 1.
        assertEquals(1, lvl.getBlockState(pos).getValue(LEVEL));
        assertTrue(lvl.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.BREWING_STAND_BREW));
    }

    @Test // sneaking with an empty hand cancels a batch and refunds its receipts as stored
    void cancel() {
        // A sneaking empty-hand click returns four apples and the bottle with its 1000 mB intact.
        click(Items.APPLE, 4);
        click(clearBottle(1000));
        p.setShiftKeyDown(true);
        click(ItemStack.EMPTY);
        assertEquals("Batch cancelled", msg());
        assertEquals(4, inv(Items.APPLE));
        assertTrue(p.getInventory().items.stream().anyMatch(s -> ItemStack.matches(s, clearBottle(1000))));
        p.setShiftKeyDown(false);
        // The stick gets no reply, so the last message is still the cancel one.
        click(Items.STICK, 1);
        assertEquals("Batch cancelled", msg());
    }

    @Test // receipts that can't give their fluid are refunded; breaking drops the receipts
    void refunds() {
        click(Items.APPLE, 4);
        click(clearBottle(1000));
        lvl.saveAndReload();
        // Records 2000 mB used from the second receipt, which holds only 1000, so the next click
        // refunds the batch.
        batchTag().putIntArray("FluidUsed", new int[] {0, 2000});
        click(Items.STICK, 1);
        assertEquals("Batch refunded", msg());
        assertEquals(4, inv(Items.APPLE));
        // A new four-apple batch is dropped in full when the block is broken.
        click(Items.APPLE, 4);
        assertTrue(host.breakBlock(p, pos));
        assertEquals(4, lvl.droppedItems().stream().filter(s -> s.is(Items.APPLE)).mapToInt(ItemStack::getCount).sum());
    }

    @Test // an item result is collected with a glass bottle, using the water cost
    void collectItemResult() {
        // Replaces all recipes with one item recipe: 2 sticks, 1 clear base and a count-2 potion
        // input, taking 20 ticks. Clicking only the first two starts it, and the result waits in
        // the water cauldron.
        lvl.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.parse("t:paper"),
                new ExtractionRecipe(List.of(new ExtractionRecipe.Input(Ingredient.of(Items.STICK), 2),
                        new ExtractionRecipe.Input(Ingredient.of(CLEAR_BASE.get()), 1),
                        new ExtractionRecipe.Input(Ingredient.of(Items.POTION), 2)), new ItemStack(Items.PAPER), 20))));
        click(Items.STICK, 2);
        click(CLEAR_BASE.get(), 1);
        host.tick(20);
        assertTrue(is(Blocks.WATER_CAULDRON));
        click(Items.STICK, 1);
        assertTrue(msg().startsWith("Ready: collect"), msg());
        // At level 1 the potion input's two-level water cost cannot be met. At level 3 collecting
        // spends two levels, gives the paper and leaves one glass bottle in the inventory.
        water(1);
        click(Items.GLASS_BOTTLE, 1);
        assertEquals("Needs more water", msg());
        water(3);
        click(Items.GLASS_BOTTLE, 1);
        assertEquals("Collected", msg());
        assertEquals(1, inv(Items.PAPER));
        assertEquals(1, inv(Items.GLASS_BOTTLE));
        assertEquals(1, lvl.getBlockState(pos).getValue(LEVEL));
    }

    @Test // a batch survives a save and load, and legacy unit amounts become mB
    void saveAndLoad() {
        click(Items.APPLE, 4);
        lvl.saveAndReload();
        click(CLEAR_BASE.get(), 1);
        assertEquals("Extracting...", msg());
        lvl.saveAndReload();
        // With Format removed the entry reads as legacy, so Amounts {4, 1, 0} are converted to mB
        // and the batch still finishes in 200 ticks.
        batchTag().remove("Format");
        batchTag().putIntArray("Amounts", new int[] {4, 1, 0});
        host.tick(200);
        assertTrue(is(EXTRACT_CAULDRON.get()));
    }

    @Test // bottles of each size draw from the extract cauldron
    void drawByHand() {
        // Six sugar cane run for 400 ticks to a 1000 mB extract.
        click(Items.SUGAR_CANE, 6);
        host.tick(400);
        assertEquals(1000, cauldron().amount());
        // A small bottle takes 150 mB, leaving 850 at level 3. It also awards the vanilla
        // use-cauldron stat, plays the fill sound and emits the fluid pickup game event.
        click(SMALL_GLASS_BOTTLE.get(), 1);
        assertEquals(150, SizedBottleItem.fluid(p.getMainHandItem()).getAmount());
        assertEquals(850, cauldron().amount());
        assertEquals(3, lvl.getBlockState(pos).getValue(LEVEL));
        assertTrue(p.awardedStats.contains(Stats.USE_CAULDRON));
        assertTrue(lvl.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.BOTTLE_FILL));
        assertTrue(lvl.gameEvents.contains(GameEvent.FLUID_PICKUP));
        // A plain glass bottle on this fluid only reports the contents and stays in hand.
        click(Items.GLASS_BOTTLE, 1);
        assertEquals("Aqua Vitae: 850 mB", msg());
        assertTrue(p.getMainHandItem().is(Items.GLASS_BOTTLE));
        // Draining 500 through the handler leaves 350 at level 2. Of a stack of two large bottles,
        // one takes all 350 and goes to the inventory, leaving a plain cauldron.
        cauldron().fluidHandler().drain(500, EXECUTE);
        assertEquals(2, lvl.getBlockState(pos).getValue(LEVEL));
        click(LARGE_GLASS_BOTTLE.get(), 2);
        assertEquals(1, p.getMainHandItem().getCount());
        assertTrue(p.getInventory().items.stream().anyMatch(s -> SizedBottleItem.fluid(s).getAmount() == 350));
        assertTrue(is(Blocks.CAULDRON));
    }

    @Test // first draw hands out returns, glass bottles take a remainder or 250, sneaking spills
    void remainderAndSpill() {
        // The first draw from a fresh essence cauldron also hands out a glass bottle. The small
        // bottle takes 150, then a glass bottle takes the remaining 100 and empties the block.
        essence();
        click(SMALL_GLASS_BOTTLE.get(), 1);
        assertEquals(1, inv(Items.GLASS_BOTTLE));
        assertEquals(1, lvl.getBlockState(pos).getValue(LEVEL));
        click(Items.GLASS_BOTTLE, 1);
        assertEquals(100, VaporData.volume(p.getMainHandItem()));
        assertEquals(LiquidBlend.essence("apple"), VaporData.blend(p.getMainHandItem()));
        assertTrue(is(Blocks.CAULDRON));
        water(3);
        essence();
        // Spilling still hands out the bottle, a second in total. A glass bottle on an untouched
        // 250 takes the full 250.
        p.setShiftKeyDown(true);
        click(ItemStack.EMPTY);
        assertEquals("The extract was spilled", msg());
        assertEquals(2, inv(Items.GLASS_BOTTLE));
        assertTrue(is(Blocks.CAULDRON));
        p.setShiftKeyDown(false);
        water(3);
        essence();
        click(Items.GLASS_BOTTLE, 1);
        assertEquals(250, VaporData.volume(p.getMainHandItem()));
        assertTrue(is(Blocks.CAULDRON));
    }

    @Test // a pipe drains the extract cauldron; returns drop at the block
    void pipeDrain() {
        essence();
        IFluidHandler h = lvl.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        FluidStack in = cauldron().contents();
        // The block's handler accepts no fill and ignores a drain of another fluid or of a
        // negative amount; a simulated drain leaves the amount untouched.
        assertEquals(0, h.fill(in, EXECUTE));
        assertTrue(h.drain(new FluidStack(Fluids.WATER, 100), EXECUTE).isEmpty());
        assertTrue(h.drain(-1, EXECUTE).isEmpty());
        assertEquals(100, h.drain(100, SIMULATE).getAmount());
        assertEquals(250, cauldron().amount());
        assertEquals(100, h.drain(in.copyWithAmount(100), EXECUTE).getAmount());
        assertEquals(150, cauldron().amount());
        // Capacity reads 250. The first executed drain drops the returns at the block, and the
        // later drain that empties it drops nothing more.
        assertEquals(250, h.getTankCapacity(0));
        assertEquals(1, lvl.droppedItems().size());
        assertEquals(150, h.drain(500, EXECUTE).getAmount());
        assertTrue(is(Blocks.CAULDRON));
        assertEquals(1, lvl.droppedItems().size());
    }

    @Test // the extract cauldron's level, comparator, pick-block, save and removal
    void extractBlock() {
        essence();
        var state = lvl.getBlockState(pos);
        // The 250 mB extract cauldron gives comparator output 1, picks as a plain cauldron and
        // keeps its fluid through a reload.
        assertEquals(1, state.getAnalogOutputSignal(lvl, pos));
        assertTrue(state.getBlock().getCloneItemStack(lvl, pos, state).is(Items.CAULDRON));
        lvl.saveAndReload();
        assertEquals(250, cauldron().amount());
        assertTrue(FluidStack.matches(VaporData.fluid(LiquidBlend.essence("apple"), 250), cauldron().contents()));
        // Setting the level property directly drops nothing; breaking the block drops one glass
        // bottle and the cauldron.
        lvl.setBlockAndUpdate(pos, state.setValue(LEVEL, 2));
        assertTrue(lvl.droppedItems().isEmpty());
        host.breakBlock(p, pos);
        assertEquals(1, lvl.droppedItems().stream().filter(s -> s.is(Items.GLASS_BOTTLE)).count());
        assertEquals(1, lvl.droppedItems().stream().filter(s -> s.is(Items.CAULDRON)).count());
    }
}
