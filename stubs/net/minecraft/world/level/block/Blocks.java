// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.Blocks: the vanilla blocks the mod names, under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    /**
     * Each block gets bare properties, so hardness, sound and light are absent, and fire and soul
     * fire are plain blocks rather than the game's fire classes.
     */
    public static final Block AIR = register("air", new Block(Properties.of().replaceable().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().replaceable()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().replaceable()));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().randomTicks()));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of().randomTicks()));
    public static final Block FIRE = register("fire", new Block(Properties.of().replaceable()));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().replaceable()));
    public static final Block CAULDRON = register("cauldron", new CauldronBlock(Properties.of()));
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock(CauldronInteraction.WATER, Properties.of()));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new LavaCauldronBlock(Properties.of()));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, Properties.of()));

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
