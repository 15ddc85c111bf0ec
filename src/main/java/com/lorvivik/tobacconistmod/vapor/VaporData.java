/*
 * Holds the volume constants, the saved form of LiquidBlend, and helpers that convert between item
 * stacks, fluid stacks and blends. Three kinds of container are handled: sized bottles whose
 * contents sit in a BottledFluid component, fixed bottle items that carry BLEND and VOLUME
 * components, and vanilla glass bottles. Each helper branches on the item class, so callers can
 * pass any of them. description and flavorName build the tooltip lines for a blend.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;
import com.lorvivik.tobacconistmod.fluid.ModExtractionFluids;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.fluids.FluidStack;

public final class VaporData {
    /**
     * BOTTLE is the size of the fixed bottle items and of vanilla glass, while the other two are
     * the sized bottle capacities; emptyGlass picks the glass by comparing against these, so the
     * three values must stay distinct.
     */
    public static final int BOTTLE = 250;
    public static final int SMALL_BOTTLE = 150;
    public static final int LARGE_BOTTLE = 1000;
    public static final int TANK = 100;
    public static final int MAX_CHARGE = TANK;
    /**
     * Plain mirror of a blend's four parts, used only to build the codec.
     */
    private record Fields(int vegetable, int clear, int nicotine,
                          Map<String, Integer> flavors) {}

    /**
     * Base parts may be 0 to SCALE, but each flavour must be at least 1, so a zero flavour entry
     * fails to decode; a missing flavour map reads as empty.
     */
    private static final Codec<Fields> FIELDS = RecordCodecBuilder.create(instance -> instance.group(
            Codec.intRange(0, LiquidBlend.SCALE).fieldOf("vegetable").forGetter(Fields::vegetable),
            Codec.intRange(0, LiquidBlend.SCALE).fieldOf("clear").forGetter(Fields::clear),
            Codec.intRange(0, LiquidBlend.SCALE).fieldOf("nicotine").forGetter(Fields::nicotine),
            Codec.unboundedMap(Codec.STRING, Codec.intRange(1, LiquidBlend.SCALE))
                    .optionalFieldOf("flavors", Map.of()).forGetter(Fields::flavors)
    ).apply(instance, Fields::new));

    /**
     * Decoding runs the LiquidBlend constructor and turns its IllegalArgumentException into a
     * DataResult error, so an invalid saved blend fails to load instead of throwing; encoding
     * always succeeds.
     */
    public static final Codec<LiquidBlend> CODEC = FIELDS.flatXmap(fields -> {
        try {
            return DataResult.success(new LiquidBlend(fields.vegetable(), fields.clear(),
                    fields.nicotine(), fields.flavors()));
        } catch (IllegalArgumentException exception) {
            return DataResult.error(exception::getMessage);
        }
    }, blend -> DataResult.success(new Fields(blend.vegetable(), blend.clear(), blend.nicotine(),
            blend.flavors())));

    private VaporData() {}

    /**
     * Sized bottles defer to their fluid; other stacks try the saved BLEND first, then the pure
     * base items, then an essence lookup, and return null when nothing matches.
     */
    public static LiquidBlend blend(ItemStack stack) {
        if (stack.getItem() instanceof SizedBottleItem) return blend(SizedBottleItem.fluid(stack));
        LiquidBlend saved = stack.get(VaporContent.BLEND.get());
        if (saved != null) return saved;
        if (stack.is(VaporContent.VEGETABLE_BASE.get())) return LiquidBlend.VEGETABLE;
        if (stack.is(VaporContent.CLEAR_BASE.get())) return LiquidBlend.CLEAR;
        if (stack.is(VaporContent.NICOTINE_EXTRACT.get())) return LiquidBlend.NICOTINE;
        BottledMolassesFlavors flavor = BottledMolassesFlavors.fromEssenceItem(stack.getItem());
        return flavor == null ? null : LiquidBlend.essence(flavor.getFlavorPath());
    }

    /**
     * Pure fluids map to their fixed blends, vape liquid reads the blend stored on the fluid stack
     * (null if missing), and essence fluids are looked up through ModExtractionFluids.
     */
    public static LiquidBlend blend(FluidStack stack) {
        if (stack.isEmpty()) return null;
        if (stack.getFluid() == VaporContent.VEGETABLE_FLUID.get()) return LiquidBlend.VEGETABLE;
        if (stack.getFluid() == VaporContent.CLEAR_FLUID.get()) return LiquidBlend.CLEAR;
        if (stack.getFluid() == VaporContent.NICOTINE_FLUID.get()) return LiquidBlend.NICOTINE;
        if (stack.getFluid() == VaporContent.LIQUID_FLUID.get()) return stack.get(VaporContent.BLEND.get());
        return ModExtractionFluids.findEssenceFlavor(stack.getFluid())
                .map(flavor -> LiquidBlend.essence(flavor.getFlavorPath())).orElse(null);
    }

    /**
     * Always produces vape liquid fluid tagged with the blend, even for a pure base blend, and
     * blend(FluidStack) reads it back from that tag.
     */
    public static FluidStack fluid(LiquidBlend blend, int amount) {
        FluidStack result = new FluidStack(VaporContent.LIQUID_FLUID.get(), amount);
        result.set(VaporContent.BLEND.get(), blend);
        return result;
    }

    /**
     * The amount is stored as given; volume() clamps it to 0 to 250 when read, and saving fails
     * outside 0 to 1000.
     */
    public static ItemStack bottle(LiquidBlend blend, int amount) {
        ItemStack result = new ItemStack(VaporContent.VAPE_LIQUID.get());
        result.set(VaporContent.BLEND.get(), blend);
        result.set(VaporContent.VOLUME.get(), amount);
        return result;
    }

    public static int bottleCapacity(ItemStack stack) {
        return stack.getItem() instanceof SizedBottleItem item ? item.capacity() : BOTTLE;
    }

    public static boolean isEmptyGlass(ItemStack stack) {
        return stack.is(Items.GLASS_BOTTLE) || SizedBottleItem.isEmptyGlass(stack);
    }

    /**
     * True for the fixed vape liquid item, or for a sized bottle that holds vape liquid fluid.
     */
    public static boolean isLiquidBottle(ItemStack stack) {
        return stack.is(VaporContent.VAPE_LIQUID.get()) || stack.getItem() instanceof SizedBottleItem
                && SizedBottleItem.fluid(stack).getFluid() == VaporContent.LIQUID_FLUID.get();
    }

    /**
     * A refill is any liquid bottle, or vegetable base in either fixed or sized form.
     */
    public static boolean isVapeRefill(ItemStack stack) {
        return isLiquidBottle(stack) || stack.is(VaporContent.VEGETABLE_BASE.get()) || stack.getItem()
                instanceof SizedBottleItem && SizedBottleItem.fluid(stack).getFluid()
                == VaporContent.VEGETABLE_FLUID.get();
    }

    /**
     * A fixed bottle with no VOLUME counts as a full 250; a stored 400 also reads as 250.
     */
    public static int volume(ItemStack stack) {
        if (stack.getItem() instanceof SizedBottleItem) return SizedBottleItem.fluid(stack).getAmount();
        return Math.clamp(stack.getOrDefault(VaporContent.VOLUME.get(), BOTTLE), 0, BOTTLE);
    }

    /**
     * For sized bottles an amount of zero or less clears the contents, and larger amounts are
     * capped at capacity, so 300 in a small bottle becomes 150; a sized bottle without contents
     * stays empty, since there is no fluid to resize.
     */
    public static void setBottleVolume(ItemStack stack, int amount) {
        if (stack.getItem() instanceof SizedBottleItem) {
            BottledFluid fluid = stack.get(VaporContent.BOTTLED_FLUID.get());
            if (fluid == null || amount <= 0) stack.remove(VaporContent.BOTTLED_FLUID.get());
            else stack.set(VaporContent.BOTTLED_FLUID.get(),
                    fluid.withAmount(Math.min(amount, bottleCapacity(stack))));
        } else stack.set(VaporContent.VOLUME.get(), Math.clamp(amount, 0, BOTTLE));
    }

    /**
     * A capacity of 150 gives the small glass and 1000 the large glass; anything else, including
     * the fixed 250, gives a vanilla glass bottle.
     */
    public static ItemStack emptyGlass(ItemStack bottle) {
        return new ItemStack(bottleCapacity(bottle) == SMALL_BOTTLE ? VaporContent.SMALL_GLASS_BOTTLE.get()
                :
                bottleCapacity(bottle) == LARGE_BOTTLE ? VaporContent.LARGE_GLASS_BOTTLE.get() : Items.GLASS_BOTTLE);
    }

    /**
     * Vanilla glass becomes a fixed vape liquid bottle; any other glass is filled as a sized
     * bottle with vape liquid fluid.
     */
    public static ItemStack bottle(LiquidBlend blend, int amount, ItemStack glass) {
        return glass.is(Items.GLASS_BOTTLE) ? bottle(blend, amount) : SizedBottleItem.filled(glass,
                fluid(blend, amount), amount);
    }

    /**
     * A stack with no charge counts as full, 100.
     */
    public static int charge(ItemStack stack) {
        return Math.clamp(stack.getOrDefault(VaporContent.CHARGE.get(), MAX_CHARGE), 0, MAX_CHARGE);
    }

    /**
     * Flavours appear sorted by path key, not by display name, and joined with " + ", so paths
     * "mint" and "apple" list apple first. The ratio line appears only when vegetable plus clear
     * is above zero, with 70 shown as 70 and 30. The nicotine line appears only for usable blends,
     * keyed by strength.
     */
    public static List<Component> description(LiquidBlend blend) {
        List<Component> result = new ArrayList<>();
        if (!blend.flavors().isEmpty()) {
            MutableComponent names = Component.empty();
            for (String flavor : new TreeSet<>(blend.flavors().keySet())) {
                // The separator goes in only once text has been added, so it never starts the
                // line.
                if (!names.getString().isEmpty()) names.append(" + ");
                names.append(flavorName(flavor));
            }
            result.add(names.copy().withStyle(ChatFormatting.GOLD));
        }
        int vg = blend.vegetablePercent();
        if (blend.vegetable() + blend.clear() > 0)
            result.add(Component.translatable("tobacconistmod.vapor.ratio", vg, 100 - vg)
                    .withStyle(ChatFormatting.GRAY));
        if (blend.usable())
            result.add(Component.translatable("tobacconistmod.vapor.nicotine",
                            Component.translatable("tobacconistmod.vapor.strength." + blend.strength()))
                    .withStyle(ChatFormatting.GRAY));
        return result;
    }

    /**
     * Matches a non-plain flavour by its path and uses that flavour's display name; any other path
     * just swaps underscores for spaces, so "green_apple" becomes "green apple".
     */
    public static Component flavorName(String path) {
        for (BottledMolassesFlavors flavor : BottledMolassesFlavors.values()) {
            if (!flavor.isPlain() && flavor.getFlavorPath().equals(path))
                return Component.literal(flavor.getFlavorDisplayName());
        }
        return Component.literal(path.replace('_', ' '));
    }
}
