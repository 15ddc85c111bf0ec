/*
 * Registers the tobacco-side items in one deferred register under the mod namespace: charcoal,
 * leaves, seeds that place the crop blocks, three pipes, cigarette, cigar, hose, pouch, and one
 * essence bottle per flavour other than PLAIN. Every field registers its supplier while the class
 * loads, and register(bus) then attaches the register to the bus so those suppliers run during the
 * registry event. essence() turns a flavour into its essence item through the ESSENCES map.
 */
package com.lorvivik.tobacconistmod.datagen.items;

import com.lorvivik.tobacconistmod.block.ModBlocks;
import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;
import com.lorvivik.tobacconistmod.datagen.items.custom.CigarItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.CigaretteItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.HookahHoseItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.TobaccoPouchItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.WoodenSmokingPipeItem;
import com.lorvivik.tobacconistmod.vapor.VaporBottleItem;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The tobacco-side items. Blocks with their own items are in ModBlocks. */
public final class ModItems {
    /**
     * Static fields initialise in text order, so this register must stay above every field that
     * calls ITEMS.register or pipe(); moved below them, those calls would see null.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("tobacconistmod");

    public static final DeferredItem<Item> BAMBOO_CHARCOAL = ITEMS.register("bamboo_charcoal", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> WILD_TOBACCO_LEAF = ITEMS.register("wild_tobacco_leaf", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> ORIENTAL_TOBACCO_LEAF = ITEMS.register("oriental_tobacco_leaf", () -> new Item(new Item.Properties()));
    /** Seeds place the crop blocks, so the blocks must be registered first (blocks precede items). */
    public static final DeferredItem<Item> WILD_TOBACCO_SEEDS = ITEMS.register("wild_tobacco_seeds",
            () -> new ItemNameBlockItem(ModBlocks.WILD_TOBACCO_CROP.get(), new Item.Properties()));
    public static final DeferredItem<Item> ORIENTAL_TOBACCO_SEEDS = ITEMS.register("oriental_tobacco_seeds",
            () -> new ItemNameBlockItem(ModBlocks.ORIENTAL_TOBACCO_CROP.get(), new Item.Properties()));

    /**
     * All three pipes are the same WoodenSmokingPipeItem class with one per stack; only the id
     * differs.
     */
    public static final DeferredItem<Item> WOODEN_SMOKING_PIPE = pipe("wooden_smoking_pipe");
    public static final DeferredItem<Item> EMERALD_AZTEC_SMOKING_PIPE = pipe("emerald_aztec_smoking_pipe");
    public static final DeferredItem<Item> KISERU_SMOKING_PIPE = pipe("kiseru_smoking_pipe");
    /**
     * With a stack size of one, the shrink(1) a disposable takes on its last puff empties the
     * whole slot.
     */
    public static final DeferredItem<Item> CIGARETTE = ITEMS.register("cigarette", () -> new CigaretteItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> CIGAR = ITEMS.register("cigar", () -> new CigarItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> HOOKAH_HOSE = ITEMS.register("hookah_hose", () -> new HookahHoseItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> TOBACCO_POUCH = ITEMS.register("tobacco_pouch", () -> new TobaccoPouchItem(new Item.Properties().stacksTo(1)));

    /**
     * One essence bottle per flavour except PLAIN, id "<flavour path>_essence", e.g.
     * "apple_essence". Filled in this class's static initialiser, before register(bus) can run.
     */
    public static final Map<BottledMolassesFlavors, DeferredItem<Item>> ESSENCES;

    static {
        // An EnumMap keeps the flavours in declaration order; PLAIN is skipped, so with the
        // current enum it holds APPLE, BERRY, WATERMELON and GLOW_BERRY.
        Map<BottledMolassesFlavors, DeferredItem<Item>> essences = new EnumMap<>(BottledMolassesFlavors.class);
        for (BottledMolassesFlavors flavor : BottledMolassesFlavors.values()) {
            if (flavor.isPlain()) continue;
            // The id is the flavour path plus "_essence", e.g. GLOW_BERRY gives
            // "glow_berry_essence"; each is a one-per-stack VaporBottleItem tagged "essence".
            essences.put(flavor, ITEMS.register(flavor.getFlavorPath() + "_essence",
                    () -> new VaporBottleItem(new Item.Properties().stacksTo(1), "essence")));
        }
        // The unmodifiable view stops callers from adding or replacing entries after registration.
        ESSENCES = Collections.unmodifiableMap(essences);
    }

    private ModItems() {}

    private static DeferredItem<Item> pipe(String name) {
        return ITEMS.register(name, () -> new WoodenSmokingPipeItem(new Item.Properties().stacksTo(1)));
    }

    /** The flavour's essence item, or null for PLAIN. */
    public static Item essence(BottledMolassesFlavors flavor) {
        // PLAIN was never put in the map, so it comes back as null here and the method returns
        // null instead of calling get().
        DeferredItem<Item> item = ESSENCES.get(flavor);
        return item == null ? null : item.get();
    }

    /**
     * Call once, with the mod event bus while the mod is constructed, before the item registry
     * event fires.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
