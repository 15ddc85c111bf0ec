/*
 * Declares the vapor content of the mod and queues it on deferred registers under one namespace:
 * data components, bottle and vape items, station and cauldron blocks, their block entities and
 * menus, an extraction recipe type and serializer, and five fluids. Static initialisation creates
 * each register and adds entries to it, and the returned suppliers only resolve once their
 * registry has been filled. register(bus) attaches every register to the mod event bus and adds
 * the capability and dyeing listeners, so it has to run once, before the registry events fire. The
 * capability listener exposes item and fluid handlers on the station, the cauldron and the bottle
 * items.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;
import com.lorvivik.tobacconistmod.fluid.ExtractionFluidType;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class VaporContent {
    /**
     * Namespace shared by every register and by the extraction recipe type's string form.
     */
    private static final String ID = "tobacconistmod";
    /**
     * Static fields initialise from top to bottom, so each register is declared before any entry
     * field that calls register on it; moved below its first use, it would still be null at that
     * call.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, ID);
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, ID);
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, ID);
    private static final DeferredRegister<DataComponentType<?>> DATA =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, ID);
    private static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, ID);
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, ID);
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, ID);
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, ID);

    /**
     * The network codec is built from the same VaporData.CODEC as the saved form, so synced blends
     * pass the same range checks as loaded ones.
     */
    public static final Supplier<DataComponentType<LiquidBlend>> BLEND = DATA.register("liquid_blend", () ->
            DataComponentType.<LiquidBlend>builder().persistent(VaporData.CODEC)
                    .networkSynchronized(ByteBufCodecs.fromCodec(VaporData.CODEC)).build());
    /**
     * The range 0 to 1000 matches LARGE_BOTTLE, so decoding rejects a saved volume outside it;
     * VaporData.volume further clamps fixed bottles to 250 when reading.
     */
    public static final Supplier<DataComponentType<Integer>> VOLUME = DATA.register("liquid_volume", () ->
            DataComponentType.<Integer>builder().persistent(Codec.intRange(0, 1000))
                    .networkSynchronized(ByteBufCodecs.VAR_INT).build());
    /**
     * The upper bound is VaporData.MAX_CHARGE, which equals the 100 mB tank.
     */
    public static final Supplier<DataComponentType<Integer>> CHARGE = DATA.register("vape_charge", () ->
            DataComponentType.<Integer>builder().persistent(Codec.intRange(0, VaporData.MAX_CHARGE))
                    .networkSynchronized(ByteBufCodecs.VAR_INT).build());
    /**
     * Saved wattage must lie between 10 and 40 inclusive, or decoding fails.
     */
    public static final Supplier<DataComponentType<Integer>> WATTAGE =
            DATA.register("vape_wattage", () ->
                    DataComponentType.<Integer>builder().persistent(Codec.intRange(10, 40))
                            .networkSynchronized(ByteBufCodecs.VAR_INT).build());
    /**
     * Accepts any non-negative count up to Integer.MAX_VALUE.
     */
    public static final Supplier<DataComponentType<Integer>> PUFF_COUNT =
            DATA.register("vape_puff_count", () ->
                    DataComponentType.<Integer>builder().persistent(Codec.intRange(0, Integer.MAX_VALUE))
                            .networkSynchronized(ByteBufCodecs.VAR_INT).build());
    /**
     * Holds the contents of sized bottles; VaporData reads and edits this component rather than
     * VOLUME for those items.
     */
    public static final Supplier<DataComponentType<BottledFluid>> BOTTLED_FLUID =
            DATA.register("bottled_fluid", () ->
                    DataComponentType.<BottledFluid>builder().persistent(BottledFluid.CODEC)
                            .networkSynchronized(ByteBufCodecs.fromCodec(BottledFluid.CODEC)).build());
    /**
     * Bubble pipe charge is kept between 0 and 24 when saved.
     */
    public static final Supplier<DataComponentType<Integer>> BUBBLE_CHARGE =
            DATA.register("bubble_pipe_charge", () ->
                    DataComponentType.<Integer>builder().persistent(Codec.intRange(0, 24))
                            .networkSynchronized(ByteBufCodecs.VAR_INT).build());

    /**
     * Each base and extract bottle is a single-stack VaporBottleItem, and the second argument is
     * its category string.
     */
    public static final Supplier<Item> VEGETABLE_BASE = bottle("vegetable_base", "vg");
    public static final Supplier<Item> CLEAR_BASE = bottle("clear_base", "pg");
    public static final Supplier<Item> CRUDE_EXTRACT = bottle("crude_tobacco_extract", "crude");
    public static final Supplier<Item> NICOTINE_EXTRACT = bottle("nicotine_extract", "nicotine");
    public static final Supplier<Item> VAPE_LIQUID = bottle("vape_liquid", "liquid");
    /**
     * The pen uses the constructor without a kind, while the box mod and cigalike pass theirs
     * explicitly.
     */
    public static final Supplier<Item> VAPE_PEN = ITEMS.register("vape_pen", () ->
            new VapePenItem(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> BOX_MOD = ITEMS.register("box_mod_vape", () ->
            new VapePenItem(new Item.Properties().stacksTo(1), VapePenItem.Kind.BOX_MOD));
    public static final Supplier<Item> CIGALIKE = ITEMS.register("cigalike_vape", () ->
            new VapePenItem(new Item.Properties().stacksTo(1), VapePenItem.Kind.CIGALIKE));
    /**
     * The recipe card reuses the bottle item class with the category "card".
     */
    public static final Supplier<Item> RECIPE_CARD = ITEMS.register("liquid_recipe_card", () ->
            new VaporBottleItem(new Item.Properties().stacksTo(1), "card"));
    /**
     * Empty sized bottles stack normally; the filled ones stack to one, since their contents live
     * in a per-stack component.
     */
    public static final Supplier<Item> SMALL_GLASS_BOTTLE = ITEMS.register("small_glass_bottle", () ->
            new SizedBottleItem(new Item.Properties(), VaporData.SMALL_BOTTLE, false));
    public static final Supplier<Item> LARGE_GLASS_BOTTLE = ITEMS.register("large_glass_bottle", () ->
            new SizedBottleItem(new Item.Properties(), VaporData.LARGE_BOTTLE, false));
    public static final Supplier<Item> SMALL_FILLED_BOTTLE = ITEMS.register("small_filled_bottle", () ->
            new SizedBottleItem(new Item.Properties().stacksTo(1), VaporData.SMALL_BOTTLE, true));
    public static final Supplier<Item> LARGE_FILLED_BOTTLE = ITEMS.register("large_filled_bottle", () ->
            new SizedBottleItem(new Item.Properties().stacksTo(1), VaporData.LARGE_BOTTLE, true));
    public static final Supplier<Item> BUBBLE_PIPE = ITEMS.register("bubble_pipe", () ->
            new BubblePipeItem(new Item.Properties().stacksTo(1)));

    /**
     * Both stations use LiquidStationBlock, and the boolean sets them apart: false for the
     * extraction station, true for the blending bench, which also skips occlusion.
     */
    public static final Supplier<Block> EXTRACTION_STATION =
            BLOCKS.register("extraction_station", () -> new LiquidStationBlock(
                    BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.METAL), false));
    public static final Supplier<Block> BLENDING_BENCH =
            BLOCKS.register("liquid_blending_bench", () -> new LiquidStationBlock(
                    BlockBehaviour.Properties.of().strength(2.0F).sound(SoundType.WOOD).noOcclusion(), true));
    /**
     * The cauldron copies every block property of the vanilla cauldron.
     */
    public static final Supplier<Block> EXTRACT_CAULDRON =
            BLOCKS.register("extract_cauldron", () -> new ExtractCauldronBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)));

    static {
        // Block items are added only for the two stations; their .get() calls run inside the
        // suppliers, after the block registry has been filled.
        ITEMS.register("extraction_station", () -> new BlockItem(EXTRACTION_STATION.get(), new Item.Properties()));
        ITEMS.register("liquid_blending_bench",
                () -> new BlockItem(BLENDING_BENCH.get(), new Item.Properties()));
    }

    /**
     * One block entity type serves both station blocks, so the entity has to handle both modes;
     * build(null) passes no data fixer type.
     */
    public static final Supplier<BlockEntityType<LiquidStationEntity>> STATION = ENTITIES.register(
            "liquid_station", () -> BlockEntityType.Builder.of(LiquidStationEntity::new,
                    EXTRACTION_STATION.get(), BLENDING_BENCH.get()).build(null));
    public static final Supplier<BlockEntityType<ExtractCauldronEntity>> EXTRACT_CAULDRON_ENTITY =
            ENTITIES.register("extract_cauldron", () -> BlockEntityType.Builder.of(
                    ExtractCauldronEntity::new, EXTRACT_CAULDRON.get()).build(null));
    /**
     * IMenuTypeExtension.create uses a factory that also receives the extra buffer sent when the
     * server opens the menu, so LiquidStationMenu and VapePenMenu must read whatever the opening
     * side writes.
     */
    public static final Supplier<MenuType<LiquidStationMenu>> STATION_MENU =
            MENUS.register("liquid_station", () -> IMenuTypeExtension.create(LiquidStationMenu::new));
    public static final Supplier<MenuType<VapePenMenu>> PEN_MENU =
            MENUS.register("vape_pen", () -> IMenuTypeExtension.create(VapePenMenu::new));
    public static final Supplier<RecipeType<ExtractionRecipe>> EXTRACTION =
            TYPES.register("extraction", () -> new RecipeType<>() {
                @Override
                public String toString() {
                    return ID + ":extraction";
                }
            });
    public static final Supplier<RecipeSerializer<ExtractionRecipe>> EXTRACTION_SERIALIZER =
            SERIALIZERS.register("extraction", ExtractionRecipe.Serializer::new);

    /**
     * Each fluid name matches the bottle item of the same content, and the int is passed unchanged
     * to ExtractionFluidType as its colour.
     */
    public static final Supplier<Fluid> VEGETABLE_FLUID = fluid("vegetable_base", 0x99E8DF9C);
    public static final Supplier<Fluid> CLEAR_FLUID = fluid("clear_base", 0x77D8EDF1);
    public static final Supplier<Fluid> CRUDE_FLUID = fluid("crude_tobacco_extract", 0xBB71552C);
    public static final Supplier<Fluid> NICOTINE_FLUID = fluid("nicotine_extract", 0x66F4F3EB);
    public static final Supplier<Fluid> LIQUID_FLUID = fluid("vape_liquid", 0x99E8D8AD);

    private VaporContent() {}

    /**
     * Registers a single-stack VaporBottleItem under the given name and category.
     */
    private static Supplier<Item> bottle(String name, String category) {
        return ITEMS.register(name, () -> new VaporBottleItem(new Item.Properties().stacksTo(1), category));
    }

    /**
     * Source and flowing fluids each need Properties that refer to both suppliers, so this mutable
     * holder lets the fluid suppliers read source and flowing after fluid() has assigned both.
     */
    private static final class FluidEntry {
        private final Supplier<FluidType> type;
        private Supplier<Fluid> source;
        private Supplier<Fluid> flowing;

        private FluidEntry(Supplier<FluidType> type) {
            this.type = type;
        }

        /**
         * Only called inside the fluid suppliers during registration, by which point source and
         * flowing are set; called earlier, it would pass null suppliers.
         */
        private BaseFlowingFluid.Properties properties() {
            return new BaseFlowingFluid.Properties(type, source, flowing);
        }
    }

    /**
     * For "vape_liquid" this registers a fluid type "vape_liquid", a source fluid "vape_liquid"
     * and a flowing fluid "flowing_vape_liquid", and returns the source supplier.
     */
    private static Supplier<Fluid> fluid(String name, int color) {
        Supplier<FluidType> type = FLUID_TYPES.register(name, () -> new ExtractionFluidType(color));
        FluidEntry entry = new FluidEntry(type);
        entry.source = FLUIDS.register(name, () -> new BaseFlowingFluid.Source(entry.properties()));
        entry.flowing =
                FLUIDS.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(entry.properties()));
        return entry.source;
    }

    /**
     * Each register must be attached here before the registry events fire; calling this a second
     * time would attach the same registers twice.
     */
    public static void register(IEventBus bus) {
        DATA.register(bus);
        ITEMS.register(bus);
        BLOCKS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        FLUID_TYPES.register(bus);
        FLUIDS.register(bus);
        TYPES.register(bus);
        SERIALIZERS.register(bus);
        bus.addListener(VaporContent::capabilities);
        bus.addListener(VapeDyeing::setup);
    }

    /**
     * The station gives each side its own item handler, but offers a fluid handler only when
     * isBlending is true and returns null otherwise, so other stations expose no fluid capability;
     * the cauldron always offers one.
     */
    private static void capabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, STATION.get(),
                (entity, side) -> entity.handler(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, STATION.get(),
                (entity, side) -> entity.isBlending() ? entity.fluidHandler() : null);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, EXTRACT_CAULDRON_ENTITY.get(),
                (entity, side) -> entity.fluidHandler());
        // The five fixed bottles share VaporBottleHandler, which works on the stack it is given.
        event.registerItem(Capabilities.FluidHandler.ITEM,
                (stack, ignored) -> new VaporBottleHandler(stack), VEGETABLE_BASE.get(),
                CLEAR_BASE.get(), CRUDE_EXTRACT.get(), NICOTINE_EXTRACT.get(), VAPE_LIQUID.get());
        // Empty and filled sized bottles share SizedBottleHandler, so filling or draining goes
        // through the same handler in either state.
        event.registerItem(Capabilities.FluidHandler.ITEM,
                (stack, ignored) -> new SizedBottleHandler(stack), SMALL_GLASS_BOTTLE.get(),
                LARGE_GLASS_BOTTLE.get(), SMALL_FILLED_BOTTLE.get(), LARGE_FILLED_BOTTLE.get());
        // A vanilla glass bottle fills with up to 250 mB and turns into the matching bottle item.
        event.registerItem(Capabilities.FluidHandler.ITEM,
                (stack, ignored) -> new GlassBottleHandler(stack), Items.GLASS_BOTTLE);
        // Essence items read as 250 mB of their single-flavour blend, like the liquid bottles.
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ignored) -> new VaporBottleHandler(stack),
                Arrays.stream(BottledMolassesFlavors.values()).filter(flavor -> !flavor.isPlain())
                        .map(BottledMolassesFlavors::getEssenceItem).toArray(Item[]::new));
    }
}
