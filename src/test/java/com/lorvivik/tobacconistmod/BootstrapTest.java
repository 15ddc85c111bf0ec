/*
 * Checks that starting a Host registers the mod's vapor and novelty content, and that the
 * component codecs, capabilities and novelty config behave as expected. A fresh Host from start()
 * backs each test. The has helper asserts that space-separated ids under the tobacconistmod
 * namespace exist in a registry. The load helper parses a saved-form item tag carrying one integer
 * component, so codec range checks show up as a component that is kept or missing.
 */
package com.lorvivik.tobacconistmod;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.fluid.ExtractionFluidType;
import com.lorvivik.tobacconistmod.novelty.NoveltyConfig;
import com.lorvivik.tobacconistmod.novelty.NoveltyContent;
import com.lorvivik.tobacconistmod.vapor.*;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Loader;

class BootstrapTest {
    Host host;
    /**
     * Every id passed to has, and every registry lookup in this class, goes through this helper,
     * so all of them live under the tobacconistmod namespace.
     */
    static ResourceLocation rl(String path) { return ResourceLocation.fromNamespaceAndPath("tobacconistmod", path); }
    /**
     * Splits on single spaces and asserts each id on its own, with the id as the failure message,
     * so a failing check names the missing entry rather than the whole list.
     */
    final BiConsumer<Registry<?>, String> has = (registry, ids) -> {
        for (String id : ids.split(" ")) assertTrue(registry.containsKey(rl(id)), id);
    };
    /**
     * Expects three space-separated parts: item path, component path and integer value. For
     * example, "box_mod_vape vape_wattage 55" becomes {id:"tobacconistmod:box_mod_vape",
     * components:{"tobacconistmod:vape_wattage":55}}. A non-numeric third part throws from
     * parseInt.
     */
    final Function<String, ItemStack> load = spec -> {
        String[] part = spec.split(" ");
        CompoundTag tag = new CompoundTag(), components = new CompoundTag();
        tag.putString("id", "tobacconistmod:" + part[0]);
        components.putInt("tobacconistmod:" + part[1], Integer.parseInt(part[2]));
        tag.put("components", components);
        // Parsing needs the server's registry access to resolve the item id and component type, so
        // load only works after start() has set host. orElseThrow fails the test if the stack as a
        // whole does not parse.
        return ItemStack.parse(host.server.registryAccess(), tag).orElseThrow();
    };

    /**
     * A new Host per test keeps level contents and config changes from one test out of the next.
     */
    @BeforeEach void start() { host = Host.start(); }

    @Test // the start registers the vapor items, blocks, types, components, fluids and recipe type
    void registersVaporContent() {
        has.accept(BuiltInRegistries.ITEM, "vegetable_base clear_base crude_tobacco_extract nicotine_extract vape_liquid vape_pen"
                + " box_mod_vape cigalike_vape liquid_recipe_card small_glass_bottle large_glass_bottle small_filled_bottle"
                + " large_filled_bottle bubble_pipe extraction_station liquid_blending_bench");
        // extract_cauldron exists as a block and block entity but must have no item form, unlike
        // the two stations.
        assertFalse(BuiltInRegistries.ITEM.containsKey(rl("extract_cauldron")));
        has.accept(BuiltInRegistries.BLOCK, "extraction_station liquid_blending_bench extract_cauldron");
        has.accept(BuiltInRegistries.BLOCK_ENTITY_TYPE, "liquid_station extract_cauldron");
        has.accept(BuiltInRegistries.MENU, "liquid_station vape_pen");
        has.accept(BuiltInRegistries.DATA_COMPONENT_TYPE, "liquid_blend liquid_volume vape_charge vape_wattage vape_puff_count bottled_fluid bubble_pipe_charge");
        has.accept(BuiltInRegistries.RECIPE_SERIALIZER, "extraction");
        assertEquals("tobacconistmod:extraction", BuiltInRegistries.RECIPE_TYPE.get(rl("extraction")).toString());
        // fluids and colors are parallel arrays: index i pairs a fluid name with the colour its
        // fluid type must report, and each name must also have a flowing_ variant registered.
        String[] fluids = {"vegetable_base", "clear_base", "crude_tobacco_extract", "nicotine_extract", "vape_liquid"};
        int[] colors = {0x99E8DF9C, 0x77D8EDF1, 0xBB71552C, 0x66F4F3EB, 0x99E8D8AD};
        for (int i = 0; i < 5; i++) {
            has.accept(BuiltInRegistries.FLUID, fluids[i] + " flowing_" + fluids[i]);
            // The cast fails the test with a ClassCastException if the fluid type under that name
            // is not an ExtractionFluidType.
            assertEquals(colors[i], ((ExtractionFluidType) NeoForgeRegistries.FLUID_TYPES.get(rl(fluids[i]))).getColor());
        }
        // Pens must not stack, while empty small bottles stack to 64.
        assertEquals(1, new ItemStack(VaporContent.VAPE_PEN.get()).getMaxStackSize());
        assertEquals(64, new ItemStack(VaporContent.SMALL_GLASS_BOTTLE.get()).getMaxStackSize());
    }

    @Test // saved values outside the component ranges are dropped on load, so reads fall back
    void savedOutOfRangeValuesAreDropped() {
        // A saved wattage of 55 is rejected by the component codec, so wattage() falls back to 20.
        // A saved 40 is inside the range and is read back as is.
        assertEquals(20, VapePenItem.wattage(load.apply("box_mod_vape vape_wattage 55")));
        assertEquals(40, VapePenItem.wattage(load.apply("box_mod_vape vape_wattage 40")));
        // A charge of 101 is dropped and charge() reports 100, while 7 survives. So the fallback
        // reading for a missing charge is 100.
        assertEquals(100, VapePenItem.charge(load.apply("vape_pen vape_charge 101")));
        assertEquals(7, VapePenItem.charge(load.apply("vape_pen vape_charge 7")));
        // For the bubble pipe, 24 is the highest charge kept. A saved 25 removes the component
        // entirely rather than clamping it.
        assertFalse(load.apply("bubble_pipe bubble_pipe_charge 25").has(VaporContent.BUBBLE_CHARGE.get()));
        assertTrue(load.apply("bubble_pipe bubble_pipe_charge 24").has(VaporContent.BUBBLE_CHARGE.get()));
    }

    @Test // stations, the extract cauldron and the bottles expose their handlers
    void exposesCapabilities() {
        // The three blocks stand two cells apart along x, so each capability query hits only the
        // block placed there.
        BlockPos station = new BlockPos(2, 0, 0), bench = new BlockPos(4, 0, 0), cauldron = new BlockPos(6, 0, 0);
        host.level.setBlockAndUpdate(station, VaporContent.EXTRACTION_STATION.get().defaultBlockState());
        host.level.setBlockAndUpdate(bench, VaporContent.BLENDING_BENCH.get().defaultBlockState());
        host.level.setBlockAndUpdate(cauldron, VaporContent.EXTRACT_CAULDRON.get().defaultBlockState());
        assertNotNull(host.level.getCapability(Capabilities.ItemHandler.BLOCK, station, Direction.UP));
        // The extraction station offers an item handler on its top face but no fluid handler.
        assertNull(host.level.getCapability(Capabilities.FluidHandler.BLOCK, station, Direction.UP));
        assertNotNull(host.level.getCapability(Capabilities.FluidHandler.BLOCK, bench, Direction.UP));
        // Queried with a null side. A fill of 100 mB must be refused, with 0 accepted, while the
        // handler itself must be non-null, since fill is called on it directly.
        var drainOnly = host.level.getCapability(Capabilities.FluidHandler.BLOCK, cauldron, null);
        assertEquals(0, drainOnly.fill(new FluidStack(VaporContent.VEGETABLE_FLUID.get(), 100), FluidAction.EXECUTE));
        // All five fluid items share VaporBottleHandler, the four sized bottles use
        // SizedBottleHandler, and even the vanilla glass bottle gets GlassBottleHandler.
        for (var bottle : List.of(VaporContent.VEGETABLE_BASE, VaporContent.CLEAR_BASE, VaporContent.CRUDE_EXTRACT,
                VaporContent.NICOTINE_EXTRACT, VaporContent.VAPE_LIQUID)) {
            assertInstanceOf(VaporBottleHandler.class, new ItemStack(bottle.get()).getCapability(Capabilities.FluidHandler.ITEM));
        }
        for (var bottle : List.of(VaporContent.SMALL_GLASS_BOTTLE, VaporContent.LARGE_GLASS_BOTTLE,
                VaporContent.SMALL_FILLED_BOTTLE, VaporContent.LARGE_FILLED_BOTTLE)) {
            assertInstanceOf(SizedBottleHandler.class, new ItemStack(bottle.get()).getCapability(Capabilities.FluidHandler.ITEM));
        }
        assertInstanceOf(GlassBottleHandler.class, new ItemStack(Items.GLASS_BOTTLE).getCapability(Capabilities.FluidHandler.ITEM));
    }

    @Test // novelty pipes, their charge component, particles and loot serializer are registered
    void registersNoveltyContent() {
        // pipes and rarities are parallel arrays of eight. Each pipe is checked for its rarity,
        // with its id as the failure message, and for a maximum stack size of 1.
        String[] pipes = {"confetti_pipe", "petal_pipe", "whistling_pipe", "wizards_longpipe", "soulglass_pipe", "astral_pipe", "sunkeepers_pipe", "echo_pipe"};
        Rarity[] rarities = {Rarity.COMMON, Rarity.COMMON, Rarity.COMMON, Rarity.RARE, Rarity.EPIC, Rarity.EPIC, Rarity.RARE, Rarity.EPIC};
        for (int i = 0; i < pipes.length; i++) {
            ItemStack pipe = new ItemStack(BuiltInRegistries.ITEM.get(rl(pipes[i])));
            assertEquals(rarities[i], pipe.getRarity(), pipes[i]);
            assertEquals(1, pipe.getMaxStackSize());
        }
        has.accept(BuiltInRegistries.PARTICLE_TYPE, "confetti_piece relic_ring relic_soul soulglass_glint astral_star pipe_petal"
                + " pipe_note sunkeeper_smoke echo_pulse soulglass_ember sunkeeper_gleam echo_mote");
        has.accept(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "relic_pipes");
        // The novelty charge keeps the same upper bound of 24 as the bubble pipe: 24 is read back
        // and 25 is dropped on load.
        assertEquals(24, load.apply("confetti_pipe novelty_pipe_charge 24").get(NoveltyContent.CHARGES.get()));
        assertFalse(load.apply("confetti_pipe novelty_pipe_charge 25").has(NoveltyContent.CHARGES.get()));
    }

    @Test // the novelty config is registered with its noveltyPipes defaults and ranges
    void providesNoveltyConfig() {
        // The spec is matched by identity against the configs held by the mod container.
        assertTrue(Loader.container().getConfigs().stream().anyMatch(config -> config.getSpec() == NoveltyConfig.SPEC));
        // Both values sit under the noveltyPipes section of the config.
        assertEquals(List.of("noveltyPipes", "rarePipeChance"), NoveltyConfig.RARE_CHANCE.getPath());
        assertEquals(List.of("noveltyPipes", "enableNoveltySounds"), NoveltyConfig.SOUNDS.getPath());
        assertTrue(NoveltyConfig.RELIC_LOOT.get());
        assertTrue(NoveltyConfig.SOUNDS.get());
        assertEquals(0.04, NoveltyConfig.RARE_CHANCE.get());
        assertEquals(0.015, NoveltyConfig.MYTHIC_CHANCE.get());
        // After set(1.5), get() is expected to keep returning 0.015, so the out-of-range value is
        // never read back.
        NoveltyConfig.MYTHIC_CHANCE.set(1.5);
        assertEquals(0.015, NoveltyConfig.MYTHIC_CHANCE.get());
    }
}
