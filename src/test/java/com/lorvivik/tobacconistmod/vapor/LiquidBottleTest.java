/*
 * Tests the vapor bottle items end to end. It covers LiquidBlend validation and mixing, and saving
 * and loading blends on item and fluid stacks through VaporData. It also covers names and
 * tooltips, the item fluid handlers of liquid and sized bottles, pouring and scooping by item use,
 * and brewing-stand refinement. Each test runs on a fresh Host and its player. The static helpers
 * build stacks carrying either a BOTTLED_FLUID or a VOLUME component and read them back through
 * the fluid capability or SizedBottleItem.fluid.
 */
package com.lorvivik.tobacconistmod.vapor;

import static com.lorvivik.tobacconistmod.vapor.VaporContent.*;
import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.*;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.fluid.ModExtractionFluids;
import com.lorvivik.tobacconistmod.util.TobaccoLabelHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class LiquidBottleTest {
    Host host;
    ServerPlayer p;

    /**
     * A new Host per test keeps the level, blocks and player inventory from one test out of the
     * next.
     */
    @BeforeEach
    void up() { host = Host.start(); p = host.player; }

    /**
     * Tests call getContainer() on the returned handler after filling or draining, because the
     * handler can swap the item, for example to a glass bottle once a liquid bottle is drained.
     */
    static IFluidHandlerItem cap(ItemStack s) { return s.getCapability(Capabilities.FluidHandler.ITEM); }
    /**
     * Builds a sized bottle whose fluid lives in the BOTTLED_FLUID component, passing the fluid's
     * own amount as the second argument of BottledFluid.of.
     */
    static ItemStack sized(Item item, FluidStack f) {
        ItemStack s = new ItemStack(item);
        s.set(BOTTLED_FLUID.get(), BottledFluid.of(f, f.getAmount()));
        return s;
    }
    /**
     * Sets only VOLUME, for bottle items whose fluid comes from the item type itself (vegetable
     * base, crude extract).
     */
    static ItemStack vol(Item item, int v) { ItemStack s = new ItemStack(item); s.set(VOLUME.get(), v); return s; }
    static String name(ItemStack s) { return s.getHoverName().getString(); }
    /**
     * Calls appendHoverText directly with an empty context and the NORMAL flag, so the list holds
     * only the lines the item adds and never the item's name.
     */
    static List<String> tip(ItemStack s) {
        List<Component> l = new ArrayList<>();
        s.getItem().appendHoverText(s, Item.TooltipContext.EMPTY, l, TooltipFlag.NORMAL);
        return l.stream().map(Component::getString).toList();
    }
    /**
     * Pouring takes the main hand as the item being used and the off hand as the other container.
     */
    void hold(ItemStack main, ItemStack off) { p.setItemInHand(MAIN_HAND, main); p.setItemInHand(OFF_HAND, off); }
    /**
     * As handlerRules shows, this comes back empty when the saved amount is out of range.
     */
    static FluidStack in(ItemStack s) { return SizedBottleItem.fluid(s); }

    @Test // a blend on an item and on a fluid reads back after a save and load
    void blendSavedAndLoaded() {
        var reg = host.level.registryAccess();
        // Parts are per million and sum to 1,000,000. The vegetable share of the base is 600000 /
        // (600000 + 370000) ≈ 0.619, read as 62 percent, and 20,000 nicotine reads as strength 1.
        LiquidBlend b = new LiquidBlend(600_000, 370_000, 20_000, Map.of("apple", 10_000));
        // Round trips through save and parse, once as a 200 mB bottle item and once as a 300 mB
        // fluid stack.
        assertEquals(b, VaporData.blend(ItemStack.parse(reg, VaporData.bottle(b, 200).save(reg)).orElseThrow()));
        assertEquals(b, VaporData.blend(FluidStack.parse(reg, VaporData.fluid(b, 300).save(reg)).orElseThrow()));
        assertEquals(62, b.vegetablePercent());
        assertEquals(1, b.strength());
        assertTrue(b.usable());
    }

    @Test // bad blends throw, mix keeps the total, the codec refuses bad data
    void blendRules() {
        // In order: parts totalling 1,000,001; four flavours, refused even though they total
        // 1,000,000; an upper-case flavour key; a zero flavour part; a mix with a zero amount; and
        // a mix whose result would carry four flavours.
        List<Runnable> bad = List.of(() -> new LiquidBlend(1_000_000, 1, 0, Map.of()),
                () -> new LiquidBlend(0, 0, 0, Map.of("a", 250_000, "b", 250_000, "c", 250_000, "d", 250_000)),
                () -> new LiquidBlend(0, 0, 0, Map.of("Apple", 1_000_000)),
                () -> new LiquidBlend(1_000_000, 0, 0, Map.of("apple", 0)),
                () -> LiquidBlend.mix(LiquidBlend.VEGETABLE, 0, LiquidBlend.CLEAR, 1),
                () -> LiquidBlend.mix(new LiquidBlend(0, 0, 0, Map.of("a", 500_000, "b", 500_000)), 1,
                        new LiquidBlend(0, 0, 0, Map.of("c", 500_000, "d", 500_000)), 1));
        bad.forEach(r -> assertThrows(IllegalArgumentException.class, r::run));
        // One part vegetable to two parts clear gives 1,000,000 / 3 = 333,333, and the other share
        // takes the remainder, 666,667, so the total stays exactly 1,000,000.
        assertEquals(new LiquidBlend(333_333, 666_667, 0, Map.of()), LiquidBlend.mix(LiquidBlend.VEGETABLE, 1, LiquidBlend.CLEAR, 2));
        // Apple's share is 1 / 2,000,001 of a million, under one part, so it rounds away and
        // leaves pure VEGETABLE.
        assertEquals(LiquidBlend.VEGETABLE, LiquidBlend.mix(LiquidBlend.VEGETABLE, 2_000_000, LiquidBlend.essence("apple"), 1));
        CompoundTag t = (CompoundTag) VaporData.CODEC.encodeStart(NbtOps.INSTANCE, LiquidBlend.CLEAR).getOrThrow();
        // Setting nicotine to 5 on encoded CLEAR must come back from parse as an error result, not
        // as an exception.
        t.putInt("nicotine", 5);
        assertTrue(VaporData.CODEC.parse(NbtOps.INSTANCE, t).isError());
        assertNull(VaporData.blend(new ItemStack(CRUDE_EXTRACT.get())));
        // A vape liquid bottle without a VOLUME component reads as a full 250 mB.
        assertEquals(250, VaporData.volume(new ItemStack(VAPE_LIQUID.get())));
    }

    @Test // names and tooltips of liquid and sized bottles
    void namesAndTooltips() {
        ItemStack conc = VaporData.bottle(LiquidBlend.essence("apple"), 250);
        TobaccoLabelHelper.setProductLabel(conc, "Owl");
        // A concentrate's name ignores the product label set on it.
        assertEquals("Flavor Concentrate", name(conc));
        ItemStack liquid = VaporData.bottle(new LiquidBlend(700_000, 250_000, 30_000,
                Map.of("glow_berry", 10_000, "green_apple", 5_000, "plain", 5_000)), 120);
        TobaccoLabelHelper.setProductLabel(liquid, "Owl");
        assertEquals("\"Owl\" Vape Liquid", name(liquid));
        // Here 700000 / (700000 + 250000) ≈ 0.737 gives VG/PG 74/26. Flavour keys show with
        // underscores as spaces, the first one capitalised.
        assertEquals(List.of("Glow Berry + green apple + plain", "VG/PG 74/26", "Nicotine: Medium", "120 mB"), tip(liquid));
        assertEquals(List.of("Refine in a brewing stand with paper", "250 mB"), tip(new ItemStack(CRUDE_EXTRACT.get())));
        ItemStack big = sized(LARGE_FILLED_BOTTLE.get(), new FluidStack(CLEAR_FLUID.get(), 400));
        TobaccoLabelHelper.setProductLabel(big, "Owl");
        assertEquals("\"Owl\" Large Bottle of Clear Base", name(big));
        // A sized bottle shows amount over capacity, 1000 mB for the large one.
        assertEquals(List.of("VG/PG 0/100", "Nicotine: None", "400/1000 mB", "Use with a container in the other hand to pour"), tip(big));
        assertEquals("Small Filled Bottle", name(new ItemStack(SMALL_FILLED_BOTTLE.get())));
    }

    @Test // a liquid bottle tops up its own fluid to 250 and drains to a glass bottle
    void vaporBottleHandler() {
        // Starts at 180 mB of vegetable base. A different fluid is refused, and the same fluid
        // tops up only 70 mB, to 250.
        IFluidHandlerItem h = cap(vol(VEGETABLE_BASE.get(), 180));
        assertEquals(0, h.fill(new FluidStack(CLEAR_FLUID.get(), 100), EXECUTE));
        assertEquals(70, h.fill(new FluidStack(VEGETABLE_FLUID.get(), 100), EXECUTE));
        assertEquals(250, VaporData.volume(h.getContainer()));
        // A negative drain request returns an empty stack rather than throwing.
        assertTrue(h.drain(-5, EXECUTE).isEmpty());
        // Asking for 300 mB drains the whole 250, and the item becomes a vanilla glass bottle.
        assertEquals(250, h.drain(300, EXECUTE).getAmount());
        assertTrue(h.getContainer().is(Items.GLASS_BOTTLE));
    }

    @Test // unsupported fluids, empty bottles and bad saved amounts
    void handlerRules() {
        // A vape liquid bottle refuses even a blend fluid that is being offered to it.
        assertEquals(0, cap(new ItemStack(VAPE_LIQUID.get())).fill(VaporData.fluid(LiquidBlend.CLEAR, 10), EXECUTE));
        assertTrue(VaporBottleHandler.filled(new FluidStack(Fluids.WATER, 100)).isEmpty());
        assertTrue(VaporBottleHandler.filled(new FluidStack(LIQUID_FLUID.get(), 100)).isEmpty());
        // 900 mB of nicotine yields one bottle capped at 250 mB.
        assertEquals(250, VaporData.volume(VaporBottleHandler.filled(new FluidStack(NICOTINE_FLUID.get(), 900))));
        assertEquals(0, cap(new ItemStack(SMALL_GLASS_BOTTLE.get())).fill(new FluidStack(Fluids.LAVA, 100), EXECUTE));
        var reg = host.level.registryAccess();
        CompoundTag t = (CompoundTag) sized(LARGE_FILLED_BOTTLE.get(), new FluidStack(Fluids.WATER, 5)).save(reg);
        // 1001 mB is more than the large bottle's 1000 mB capacity. The loaded stack still parses,
        // but it carries no fluid and has the plain name.
        t.getCompound("components").getCompound("tobacconistmod:bottled_fluid").putInt("amount", 1001);
        ItemStack loaded = ItemStack.parse(reg, t).orElseThrow();
        assertTrue(in(loaded).isEmpty());
        assertEquals("Large Filled Bottle", name(loaded));
    }

    @Test // sized glass fills with a supported fluid up to capacity and drains back to glass
    void sizedBottleHandler() {
        // One bottle of a stack of four takes the fluid. After the later drain the container is a
        // single large glass bottle.
        IFluidHandlerItem h = cap(new ItemStack(LARGE_GLASS_BOTTLE.get(), 4));
        assertEquals(300, h.fill(new FluidStack(Fluids.WATER, 300), EXECUTE));
        assertTrue(h.getContainer().is(LARGE_FILLED_BOTTLE.get()));
        // Once water is inside, a different fluid is refused.
        assertEquals(0, h.fill(new FluidStack(VEGETABLE_FLUID.get(), 10), EXECUTE));
        // Of 800 mB offered, 700 fit, bringing the 300 already there to the 1000 mB capacity.
        assertEquals(700, h.fill(new FluidStack(Fluids.WATER, 800), EXECUTE));
        assertEquals(1000, in(h.getContainer()).getAmount());
        assertEquals(1000, h.drain(1200, EXECUTE).getAmount());
        assertTrue(h.getContainer().is(LARGE_GLASS_BOTTLE.get()));
        assertEquals(1, h.getContainer().getCount());
        // SIMULATE reports the small bottle's 150 mB capacity without changing the stack.
        assertEquals(150, cap(new ItemStack(SMALL_GLASS_BOTTLE.get())).fill(new FluidStack(Fluids.WATER, 200), SIMULATE));
    }

    @Test // pouring a large bottle into small glass, into glass bottles, and back
    void pouring() {
        ItemStack large = sized(LARGE_FILLED_BOTTLE.get(), VaporData.fluid(LiquidBlend.VEGETABLE, 1000));
        large.set(DataComponents.CUSTOM_NAME, Component.literal("Mix"));
        TobaccoLabelHelper.setProductLabel(large, "Owl");
        hold(new ItemStack(SMALL_GLASS_BOTTLE.get()), large);
        // Filling the main-hand small glass from the off-hand large bottle moves 150 mB and copies
        // the custom name and the label onto the new bottle.
        assertTrue(host.useItem(p, MAIN_HAND).consumesAction());
        ItemStack small = p.getMainHandItem();
        assertEquals(150, in(small).getAmount());
        assertEquals("Mix", name(small));
        assertEquals("Owl", TobaccoLabelHelper.getProductLabel(small));
        assertEquals(850, in(p.getOffhandItem()).getAmount());
        // Three vanilla glass bottles: one is used and filled with 250 mB, taken from the large
        // bottle (850 to 600). The filled vape liquid goes into the inventory, leaving 2 in hand.
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE, 3));
        assertEquals(InteractionResult.SUCCESS, host.useItem(p, MAIN_HAND));
        assertEquals(2, p.getMainHandItem().getCount());
        assertEquals(600, in(p.getOffhandItem()).getAmount());
        ItemStack filled = p.getInventory().items.stream().filter(s -> s.is(VAPE_LIQUID.get())).findFirst().orElseThrow();
        assertEquals(250, VaporData.volume(filled));
        assertEquals("Mix", name(filled));
        // Pouring back the other way, the 250 mB vape liquid fills a small glass with 150 mB and
        // keeps 100 mB.
        hold(new ItemStack(SMALL_GLASS_BOTTLE.get()), filled);
        host.useItem(p, MAIN_HAND);
        assertEquals(150, in(p.getMainHandItem()).getAmount());
        assertEquals(100, VaporData.volume(p.getOffhandItem()));
    }

    @Test // an empty sized bottle scoops a water source
    void scooping() {
        // A water source sits under the player, who looks straight down (xRot 90) with an empty
        // off hand, so using the empty small glass scoops 150 mB of water.
        host.level.setBlockAndUpdate(new BlockPos(0, 62, 0), Blocks.WATER.defaultBlockState());
        p.setPos(0.5, 63, 0.5);
        p.setXRot(90);
        hold(new ItemStack(SMALL_GLASS_BOTTLE.get()), ItemStack.EMPTY);
        assertTrue(host.useItem(p, MAIN_HAND).consumesAction());
        assertTrue(FluidStack.matches(new FluidStack(Fluids.WATER, 150), in(p.getMainHandItem())));
    }

    @Test // a mismatch moves nothing and a filled other hand blocks scooping
    void pourRefusals() {
        host.level.setBlockAndUpdate(new BlockPos(0, 62, 0), Blocks.WATER.defaultBlockState());
        p.setPos(0.5, 63, 0.5);
        p.setXRot(90);
        ItemStack liquid = VaporData.bottle(LiquidBlend.CLEAR, 250);
        // Water in the main hand against a clear-blend liquid in the off hand gives FAIL, and both
        // amounts stay unchanged.
        hold(sized(LARGE_FILLED_BOTTLE.get(), new FluidStack(Fluids.WATER, 900)), liquid);
        assertEquals(InteractionResult.FAIL, host.useItem(p, MAIN_HAND));
        assertEquals(900, in(p.getMainHandItem()).getAmount());
        assertEquals(250, VaporData.volume(p.getOffhandItem()));
        // A bottle that already holds fluid, with an empty off hand, does not scoop the water
        // below and passes.
        hold(sized(SMALL_FILLED_BOTTLE.get(), new FluidStack(Fluids.WATER, 9)), ItemStack.EMPTY);
        assertEquals(InteractionResult.PASS, host.useItem(p, MAIN_HAND));
        host.level.setBlockAndUpdate(new BlockPos(0, 62, 0), Blocks.STONE.defaultBlockState());
        // Over stone, with a stick in the off hand, there is neither a source to scoop nor a
        // container to pour into, so the glass stays as it was.
        hold(new ItemStack(SMALL_GLASS_BOTTLE.get()), new ItemStack(Items.STICK));
        assertEquals(InteractionResult.PASS, host.useItem(p, MAIN_HAND));
        assertTrue(p.getMainHandItem().is(SMALL_GLASS_BOTTLE.get()));
    }

    @Test // the brewing stand refines crude and aqua vitae, keeping amount and bottle
    void brewing() {
        ItemStack crude = vol(CRUDE_EXTRACT.get(), 120);
        crude.set(DataComponents.CUSTOM_NAME, Component.literal("Batch"));
        // host.brew returns the refined item, or an empty stack when no refinement applies.
        ItemStack nic = host.brew(crude, new ItemStack(Items.PAPER));
        assertTrue(nic.is(NICOTINE_EXTRACT.get()));
        assertEquals(120, VaporData.volume(nic));
        assertEquals("Batch", name(nic));
        // Aqua vitae in a large bottle with sugar cane becomes clear base in the same bottle type,
        // and keeps its 700 mB.
        ItemStack clear = host.brew(sized(LARGE_FILLED_BOTTLE.get(), new FluidStack(ModExtractionFluids.aquaVitae(), 700)),
                new ItemStack(Items.SUGAR_CANE));
        assertTrue(clear.is(LARGE_FILLED_BOTTLE.get()));
        assertTrue(FluidStack.matches(new FluidStack(CLEAR_FLUID.get(), 700), in(clear)));
        // The wrong ingredient, a zero-volume crude extract, or an input that is already a base
        // each yield nothing.
        assertTrue(host.brew(crude, new ItemStack(Items.SUGAR_CANE)).isEmpty());
        assertTrue(host.brew(vol(CRUDE_EXTRACT.get(), 0), new ItemStack(Items.PAPER)).isEmpty());
        assertTrue(host.brew(vol(VEGETABLE_BASE.get(), 250), new ItemStack(Items.PAPER)).isEmpty());
    }
}
