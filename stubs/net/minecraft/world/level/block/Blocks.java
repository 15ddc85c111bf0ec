// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.Blocks: the vanilla blocks the mod names, under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of().replaceable().noCollission().strength(100.0F).noLootTable().liquid()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, BlockBehaviour.Properties.of().replaceable().noCollission().randomTicks().strength(100.0F).lightLevel(s -> 15).noLootTable().liquid()));
    public static final Block WHEAT = register("wheat", new CropBlock(BlockBehaviour.Properties.of().noCollission().randomTicks().instabreak().sound(SoundType.CROP)));
    public static final Block FARMLAND = register("farmland", new FarmBlock(BlockBehaviour.Properties.of().randomTicks().strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().lightLevel(s -> 15).sound(SoundType.WOOL).noLootTable()));
    public static final Block SOUL_FIRE = register("soul_fire", new SoulFireBlock(BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOL).noLootTable()));
    public static final Block CAULDRON = register("cauldron", new CauldronBlock(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(2.0F).noOcclusion()));
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock(Biome.Precipitation.RAIN, CauldronInteraction.WATER, BlockBehaviour.Properties.ofLegacyCopy(CAULDRON)));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new LavaCauldronBlock(BlockBehaviour.Properties.ofLegacyCopy(CAULDRON).lightLevel(s -> 15)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, BlockBehaviour.Properties.of().strength(2.0F).sound(SoundType.WOOD).noOcclusion()
            .lightLevel(s -> s.getValue(CampfireBlock.LIT) ? 15 : 0)));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(false, 2, BlockBehaviour.Properties.of().strength(2.0F).sound(SoundType.WOOD).noOcclusion()
            .lightLevel(s -> s.getValue(CampfireBlock.LIT) ? 10 : 0)));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
