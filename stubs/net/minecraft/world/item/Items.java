// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.Items: the vanilla items the mod and its data name.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = item("air");
    public static final Item STICK = item("stick");
    public static final Item COAL = item("coal");
    public static final Item CHARCOAL = item("charcoal");
    public static final Item PAPER = item("paper");
    public static final Item SUGAR = item("sugar");
    public static final Item SUGAR_CANE = item("sugar_cane");
    public static final Item REDSTONE = item("redstone");
    public static final Item GLOWSTONE_DUST = item("glowstone_dust");
    public static final Item NETHER_WART = item("nether_wart");
    /**
     * These are plain items here, but in vanilla seeds, berries and sugar cane place blocks, and
     * apples, berries and melon slices are food.
     */
    public static final Item WHEAT_SEEDS = item("wheat_seeds");
    public static final Item APPLE = item("apple");
    public static final Item SWEET_BERRIES = item("sweet_berries");
    public static final Item GLOW_BERRIES = item("glow_berries");
    public static final Item MELON_SLICE = item("melon_slice");
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1)));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item POPPY = item("poppy");
    public static final Item DANDELION = item("dandelion");
    public static final Item OAK_PLANKS = item("oak_planks");
    public static final Item BIRCH_PLANKS = item("birch_planks");
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item CAULDRON = register("cauldron", new BlockItem(Blocks.CAULDRON, new Item.Properties()));
    public static final Item CAMPFIRE = register("campfire", new BlockItem(Blocks.CAMPFIRE, new Item.Properties()));

    static int vanillaBurnTime(ItemStack stack) {
        // Only these four items and plank-tagged items burn, and every other item gives 0 here;
        // vanilla has many more fuels.
        return Map.of(COAL, 1600, CHARCOAL, 1600, LAVA_BUCKET, 20000, STICK, 100).getOrDefault(stack.getItem(), stack.is(ItemTags.PLANKS) ? 300 : 0);
    }

    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
