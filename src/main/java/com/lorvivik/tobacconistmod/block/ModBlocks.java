/*
 * Sets up deferred registers for blocks, block items and block-entity types under the mod's
 * namespace, and holds each entry as a Supplier. Those suppliers resolve only once the matching
 * registry event has run. The item and block-entity factories call get() on the block suppliers
 * lazily, which works because those events fire after blocks register. register must be given the
 * mod bus during mod construction, as the TobacconistMod constructor does.
 */
package com.lorvivik.tobacconistmod.block;

import com.lorvivik.tobacconistmod.block.custom.HookahBlock;
import com.lorvivik.tobacconistmod.block.custom.OrientalCropBlock;
import com.lorvivik.tobacconistmod.block.custom.ProductionMonitorBlock;
import com.lorvivik.tobacconistmod.block.custom.WildCropBlock;
import com.lorvivik.tobacconistmod.block.entity.HookahEntity;
import com.lorvivik.tobacconistmod.block.entity.ProductionMonitorBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The tobacco-side blocks and block-entity types. The crops have no block item of their own: the
 * seeds in ModItems place them.
 */
public final class ModBlocks {
    /**
     * Must equal TobacconistMod.MOD_ID, or these entries land in a different namespace from the
     * rest of the mod.
     */
    private static final String ID = "tobacconistmod";
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, ID);
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);

    /**
     * ofFullCopy takes every property of wheat, so the crop breaks, sounds and lets entities pass
     * like wheat.
     */
    public static final Supplier<Block> WILD_TOBACCO_CROP = BLOCKS.register("wild_tobacco_crop",
            () -> new WildCropBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT)));
    public static final Supplier<Block> ORIENTAL_TOBACCO_CROP = BLOCKS.register("oriental_tobacco_crop",
            () -> new OrientalCropBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT)));
    /**
     * noOcclusion keeps the hookah from hiding the faces of blocks next to it.
     */
    public static final Supplier<Block> HOOKAH = BLOCKS.register("hookah",
            () -> new HookahBlock(BlockBehaviour.Properties.of().strength(1.5F).sound(SoundType.GLASS).noOcclusion()));
    public static final Supplier<Block> PRODUCTION_MONITOR = BLOCKS.register("production_monitor",
            () -> new ProductionMonitorBlock(BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.METAL)));

    static {
        // The lambdas run only when the item registry fires, after blocks, so HOOKAH.get() and
        // PRODUCTION_MONITOR.get() already resolve there.
        ITEMS.register("hookah", () -> new BlockItem(HOOKAH.get(), new Item.Properties()));
        ITEMS.register("production_monitor", () -> new BlockItem(PRODUCTION_MONITOR.get(), new Item.Properties()));
    }

    /** The null argument is the data-fixer type passed to build. */
    public static final Supplier<BlockEntityType<HookahEntity>> HOOKAH_ENTITY = ENTITIES.register("hookah",
            () -> BlockEntityType.Builder.of(HookahEntity::new, HOOKAH.get()).build(null));
    /**
     * Each type is valid only on the block passed to of, so this entity attaches only to the
     * production monitor.
     */
    public static final Supplier<BlockEntityType<ProductionMonitorBlockEntity>> PRODUCTION_MONITOR_ENTITY =
            ENTITIES.register("production_monitor", () -> BlockEntityType.Builder.of(
                    ProductionMonitorBlockEntity::new, PRODUCTION_MONITOR.get()).build(null));

    private ModBlocks() {}

    /**
     * All three registers must be attached, or their entries are never created and any get() on
     * them fails.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
    }
}
