/*
 * Drives CreateVaporMixing.apply directly against real Create basins placed in a started Host
 * level. Each case puts a recipe card in input slot 0 and fluids in the input tank, then calls
 * apply with simulate false or true. It then checks the input tanks, the output tank and the
 * return value. refused() is the shared check that a failing mix returns false and leaves inputs
 * and output as they were. A separate case reads the vapor_mixing recipe back through the
 * registered serializer's codec.
 */
package com.lorvivik.tobacconistmod.compat.create;

import static com.lorvivik.tobacconistmod.vapor.VaporContent.*;
import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.lorvivik.tobacconistmod.vapor.LiquidBlend;
import com.lorvivik.tobacconistmod.vapor.VaporData;
import com.mojang.serialization.JsonOps;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class CreateMixingTest {
    /**
     * The blend written on the card for the two-fluid cases; its four numbers add up to 1000000.
     */
    static final LiquidBlend CARD = new LiquidBlend(600000, 300000, 0, Map.of("apple", 100000));
    Host host;
    /**
     * Counts basins placed so far and doubles as their x coordinate, so each basin in a test gets
     * its own block and earlier ones stay in place.
     */
    int placed;

    @BeforeEach void up() { host = Host.start(); }

    static Fluid fluid(String id) { return BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("tobacconistmod", id)); }
    static FluidStack in(BasinBlockEntity b, int tank) { return b.inputTank.getCapability().getFluidInTank(tank); }
    static ItemStack card(LiquidBlend blend) { ItemStack s = new ItemStack(RECIPE_CARD.get()); s.set(BLEND.get(), blend); return s; }
    static FluidStack carrier() { return VaporData.fluid(new LiquidBlend(666667, 333333, 0, Map.of()), 1000); }
    static FluidStack essence(int mB) { return new FluidStack(fluid("apple_essence"), mB); }
    BasinBlockEntity basin(LiquidBlend card, FluidStack... fluids) {
        BlockPos pos = new BlockPos(placed++, 64, 0);
        host.level.setBlockAndUpdate(pos, AllBlocks.BASIN.defaultBlockState());
        return load((BasinBlockEntity) host.level.getBlockEntity(pos), card, fluids);
    }
    /**
     * Shared by basin() and by the hand-built refusing basin: the card always goes into input slot
     * 0 and the fluids are filled in the order given.
     */
    static BasinBlockEntity load(BasinBlockEntity b, LiquidBlend card, FluidStack... fluids) {
        b.getInputInventory().setStackInSlot(0, card(card));
        for (FluidStack f : fluids) b.inputTank.getCapability().fill(f, EXECUTE);
        return b;
    }
    // The mix is refused and the input tanks keep what they held.
    static void refused(BasinBlockEntity b) {
        // Copies are taken before apply so the later match compares against the contents before
        // the call.
        FluidStack a = in(b, 0).copy(), c = in(b, 1).copy();
        assertFalse(CreateVaporMixing.apply(b, false));
        assertTrue(FluidStack.matches(a, in(b, 0)) && FluidStack.matches(c, in(b, 1)));
        assertTrue(b.outputTank.getCapability().getFluidInTank(0).isEmpty());
    }

    @Test // a carrier and an apple essence make 250 mB of the card's vape liquid
    void mixTwoFluids() {
        // The carrier's parts add to 1000000 like the card's. The test expects tank 0 to drop from
        // 1000 to 775 mB and tank 1 from 1000 to 250 mB, with 250 mB of fluid carrying CARD in the
        // output tank.
        BasinBlockEntity b = basin(CARD, VaporData.fluid(new LiquidBlend(666670, 333330, 0, Map.of()), 1000), essence(1000));
        assertTrue(CreateVaporMixing.apply(b, false));
        assertEquals(775, in(b, 0).getAmount());
        assertEquals(250, in(b, 1).getAmount());
        assertTrue(FluidStack.matches(VaporData.fluid(CARD, 250), b.outputTank.getCapability().getFluidInTank(0)));
        // A successful mix must also flag the basin's contents as changed.
        assertTrue(b.contentsChanged());
        assertTrue(b.inputTank.getCapability().drain(100, EXECUTE).isEmpty());
    }

    @Test // one-fluid conversion, simulate, and every refusal leaving the basin as it was
    void rules() {
        BasinBlockEntity one = basin(LiquidBlend.VEGETABLE, new FluidStack(VEGETABLE_FLUID.get(), 1000));
        // With simulate true apply reports success but tank 0 keeps its 1000 mB; the real call
        // then takes 250 mB and yields 250 mB of vegetable vape liquid.
        assertTrue(CreateVaporMixing.apply(one, true));
        assertEquals(1000, in(one, 0).getAmount());
        assertTrue(CreateVaporMixing.apply(one, false));
        assertEquals(750, in(one, 0).getAmount());
        assertTrue(FluidStack.matches(VaporData.fluid(LiquidBlend.VEGETABLE, 250), one.outputTank.getCapability().getFluidInTank(0)));
        // Refusals in order: 200 mB is less than the 250 mB a mix takes, fluid already in the
        // card's blend, a nicotine card with plain nicotine fluid, and below a second card or any
        // other item in slot 3.
        refused(basin(LiquidBlend.VEGETABLE, new FluidStack(VEGETABLE_FLUID.get(), 200)));
        refused(basin(LiquidBlend.VEGETABLE, VaporData.fluid(LiquidBlend.VEGETABLE, 1000)));
        refused(basin(LiquidBlend.NICOTINE, new FluidStack(NICOTINE_FLUID.get(), 1000)));
        BasinBlockEntity two = basin(LiquidBlend.VEGETABLE, new FluidStack(VEGETABLE_FLUID.get(), 1000));
        two.getInputInventory().setStackInSlot(3, card(LiquidBlend.VEGETABLE));
        refused(two);
        two.getInputInventory().setStackInSlot(3, new ItemStack(Items.STICK));
        refused(two);
        // Two-fluid refusals: only 500 mB of essence, a vegetable fluid in place of the essence,
        // nicotine in place of the carrier, and a card blend of 899000, 0, 0 with apple 101000.
        refused(basin(CARD, carrier(), essence(500)));
        refused(basin(CARD, carrier(), new FluidStack(VEGETABLE_FLUID.get(), 1000)));
        refused(basin(CARD, new FluidStack(NICOTINE_FLUID.get(), 1000), essence(1000)));
        refused(basin(new LiquidBlend(899000, 0, 0, Map.of("apple", 101000)), new FluidStack(VEGETABLE_FLUID.get(), 1000), essence(1000)));
        BasinBlockEntity full = basin(CARD, carrier(), essence(1000));
        // Water and lava take up the output tank, so the result has nowhere to go; apply fails and
        // tank 0 still holds its 1000 mB.
        full.outputTank.getCapability().fill(new FluidStack(Fluids.WATER, 1000), EXECUTE);
        full.outputTank.getCapability().fill(new FluidStack(Fluids.LAVA, 1000), EXECUTE);
        assertFalse(CreateVaporMixing.apply(full, false));
        assertEquals(1000, in(full, 0).getAmount());
        // acceptOutputs returns its simulate argument, so the dry run of the output is accepted
        // and the real insert refused; the mix must still be refused with inputs untouched and
        // nothing drainable afterwards.
        BasinBlockEntity refusing = new BasinBlockEntity(AllBlocks.BASIN_ENTITY, new BlockPos(0, 70, 0), AllBlocks.BASIN.defaultBlockState()) {
            @Override public boolean acceptOutputs(List<ItemStack> items, List<FluidStack> fluids, boolean simulate) { return simulate; }
        };
        refusing.setLevel(host.level);
        refused(load(refusing, CARD, carrier(), essence(1000)));
        assertTrue(refusing.inputTank.getCapability().drain(100, EXECUTE).isEmpty());
    }

    @Test // with Create loaded the vapor mixing recipe reports the registered serializer, which reads it back
    void serializer() {
        var serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "vapor_mixing"));
        // codec() gives a MapCodec, and its codec() turns it into a plain Codec that JsonOps can
        // parse; only processing_time is supplied.
        var recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, JsonParser.parseString("{\"processing_time\":40}")).getOrThrow();
        assertInstanceOf(CreateVaporMixingRecipe.class, recipe);
        assertSame(serializer, recipe.getSerializer());
    }
}
