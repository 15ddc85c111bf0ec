// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.Items: the vanilla items the mod names.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STICK = item("stick");
    public static final Item COAL = item("coal");
    public static final Item CHARCOAL = item("charcoal");
    public static final Item COAL_BLOCK = item("coal_block");
    public static final Item DIAMOND = item("diamond");
    public static final Item EMERALD = item("emerald");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item GOLD_NUGGET = item("gold_nugget");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");
    public static final Item PAPER = item("paper");
    public static final Item BOOK = item("book");
    public static final Item SUGAR = item("sugar");
    public static final Item SUGAR_CANE = item("sugar_cane");
    public static final Item REDSTONE = item("redstone");
    public static final Item GLOWSTONE_DUST = item("glowstone_dust");
    public static final Item BLAZE_ROD = item("blaze_rod");
    public static final Item BLAZE_POWDER = item("blaze_powder");
    public static final Item NETHER_WART = item("nether_wart");
    public static final Item BAMBOO = item("bamboo");
    public static final Item WHEAT = item("wheat");
    public static final Item WHEAT_SEEDS = item("wheat_seeds");
    public static final Item BONE_MEAL = item("bone_meal");
    public static final Item STRING = item("string");
    public static final Item LEATHER = item("leather");
    public static final Item CLAY_BALL = item("clay_ball");
    public static final Item SLIME_BALL = item("slime_ball");
    public static final Item HONEYCOMB = item("honeycomb");
    public static final Item FEATHER = item("feather");
    public static final Item BONE = item("bone");
    public static final Item APPLE = item("apple");
    public static final Item SWEET_BERRIES = item("sweet_berries");
    public static final Item GLOW_BERRIES = item("glow_berries");
    public static final Item MELON_SLICE = item("melon_slice");
    public static final Item COCOA_BEANS = item("cocoa_beans");
    public static final Item CHORUS_FRUIT = item("chorus_fruit");
    public static final Item ECHO_SHARD = item("echo_shard");
    public static final Item SOUL_SAND = item("soul_sand");
    public static final Item GLASS = item("glass");
    public static final Item GLASS_PANE = item("glass_pane");
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item HONEY_BOTTLE = register("honey_bottle",
            new Item(new Item.Properties().stacksTo(16).craftRemainder(GLASS_BOTTLE)));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1)));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket",
            new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item LAVA_BUCKET = register("lava_bucket",
            new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item MILK_BUCKET = register("milk_bucket",
            new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item(new Item.Properties().durability(64)));
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)));
    public static final Item DANDELION = item("dandelion");
    public static final Item POPPY = item("poppy");
    public static final Item BLUE_ORCHID = item("blue_orchid");
    public static final Item ALLIUM = item("allium");
    public static final Item AZURE_BLUET = item("azure_bluet");
    public static final Item RED_TULIP = item("red_tulip");
    public static final Item ORANGE_TULIP = item("orange_tulip");
    public static final Item WHITE_TULIP = item("white_tulip");
    public static final Item PINK_TULIP = item("pink_tulip");
    public static final Item OXEYE_DAISY = item("oxeye_daisy");
    public static final Item CORNFLOWER = item("cornflower");
    public static final Item LILY_OF_THE_VALLEY = item("lily_of_the_valley");
    public static final Item WITHER_ROSE = item("wither_rose");
    public static final Item TORCHFLOWER = item("torchflower");
    public static final Item OAK_PLANKS = item("oak_planks");
    public static final Item SPRUCE_PLANKS = item("spruce_planks");
    public static final Item BIRCH_PLANKS = item("birch_planks");
    public static final Item JUNGLE_PLANKS = item("jungle_planks");
    public static final Item ACACIA_PLANKS = item("acacia_planks");
    public static final Item DARK_OAK_PLANKS = item("dark_oak_planks");
    public static final Item MANGROVE_PLANKS = item("mangrove_planks");
    public static final Item CHERRY_PLANKS = item("cherry_planks");
    public static final Item BAMBOO_PLANKS = item("bamboo_planks");
    public static final Item CAULDRON = block("cauldron", Blocks.CAULDRON);
    public static final Item CAMPFIRE = block("campfire", Blocks.CAMPFIRE);

    // Furnace fuel ticks of the vanilla fuels above; planks count through #minecraft:planks.
    private static final Map<Item, Integer> FUELS = Map.of(
            COAL, 1600, CHARCOAL, 1600, COAL_BLOCK, 16000, LAVA_BUCKET, 20000,
            BLAZE_ROD, 2400, STICK, 100, BAMBOO, 50);

    private Items() {
    }

    static int vanillaBurnTime(ItemStack stack) {
        Integer ticks = FUELS.get(stack.getItem());
        if (ticks != null) {
            return ticks;
        }
        return stack.is(ItemTags.PLANKS) ? 300 : 0;
    }

    private static Item item(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item block(String name, Block block) {
        return register(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
