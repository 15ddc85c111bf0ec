/*
 * Registers client tint handlers for the extract cauldron block and the vapor items. Dyed devices
 * take their dyed color, while cauldrons and filled bottles take the tint of the fluid they hold.
 * Liquid items and bottles of the mod's liquid fluid get a color derived from their blend by
 * liquidColor. Only tint layer 0 is colored, -1 leaves a layer untinted, and every computed color
 * is forced fully opaque with 0xFF000000.
 */
package com.lorvivik.tobacconistmod.vapor.client;

import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;
import com.lorvivik.tobacconistmod.fluid.EssenceFlavorColors;
import com.lorvivik.tobacconistmod.vapor.ExtractCauldronEntity;
import com.lorvivik.tobacconistmod.vapor.LiquidBlend;
import com.lorvivik.tobacconistmod.vapor.SizedBottleItem;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import com.lorvivik.tobacconistmod.vapor.VaporData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

@EventBusSubscriber(value = Dist.CLIENT, modid = "tobacconistmod")
public final class VaporColors {
    private VaporColors() {}

    @SubscribeEvent public static void blocks(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, tint) -> {
            // Returns -1 for other layers, when no world position is supplied, or when the block
            // entity at the position is not an extract cauldron.
            if (tint != 0 || level == null || pos == null || !(level.getBlockEntity(pos) instanceof ExtractCauldronEntity cauldron)) return -1;
            FluidStack fluid = cauldron.contents();
            return fluid.isEmpty() ? -1 : 0xFF000000 | IClientFluidTypeExtensions.of(fluid.getFluid()).getTintColor(fluid);
        }, VaporContent.EXTRACT_CAULDRON.get());
    }

    @SubscribeEvent public static void colors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, tint) -> tint == 0 && stack.has(DataComponents.DYED_COLOR) ? 0xFF000000 | stack.get(DataComponents.DYED_COLOR).rgb() : -1,
                VaporContent.VAPE_PEN.get(), VaporContent.BOX_MOD.get(), VaporContent.CIGALIKE.get());
        event.register((stack, tint) -> {
            if (tint != 0) return -1;
            FluidStack fluid = SizedBottleItem.fluid(stack);
            // Bottles of the mod's own liquid fluid are colored from the stack's blend instead of
            // the fluid type's tint, so two bottles of that fluid can differ.
            if (fluid.getFluid() == VaporContent.LIQUID_FLUID.get()) return liquidColor(stack);
            return fluid.isEmpty() ? -1 : 0xFF000000 | IClientFluidTypeExtensions.of(fluid.getFluid()).getTintColor(fluid);
        }, VaporContent.SMALL_FILLED_BOTTLE.get(), VaporContent.LARGE_FILLED_BOTTLE.get());
        event.register((stack, tint) -> tint == 0 ? liquidColor(stack) : -1,
                VaporContent.VEGETABLE_BASE.get(), VaporContent.CLEAR_BASE.get(), VaporContent.CRUDE_EXTRACT.get(), VaporContent.NICOTINE_EXTRACT.get(), VaporContent.VAPE_LIQUID.get());
    }

    /**
     * Checks run in a fixed order: crude extract, a missing blend, the flavor average, full
     * nicotine, then the vegetable share.
     */
    private static int liquidColor(ItemStack stack) {
        if (stack.is(VaporContent.CRUDE_EXTRACT.get())) return 0xFF71552C;
        LiquidBlend blend = VaporData.blend(stack);
        if (blend == null) return 0xFFE8D8AD;
        if (!blend.flavors().isEmpty()) {
            // Weighted average of the flavor tints
            long red = 0, green = 0, blue = 0, total = 0;
            // Each flavor key is matched against the non-plain bottled flavors and weighted by its
            // amount. For example, amounts 3 and 1 with red channels 200 and 100 give (600 + 100)
            // / 4 = 175. Keys with no match add nothing.
            for (var entry : blend.flavors().entrySet()) {
                for (BottledMolassesFlavors flavor : BottledMolassesFlavors.values()) {
                if (!flavor.isPlain() && flavor.getFlavorPath().equals(entry.getKey())) {
                    int color = EssenceFlavorColors.fluidTint(flavor), amount = entry.getValue();
                    red += (color >> 16 & 255L) * amount;
                    green += (color >> 8 & 255L) * amount;
                    blue += (color & 255L) * amount;
                    total += amount;
                }
            }}
            // Integer division truncates each channel. If no key matched, total stays 0 and the
            // code falls through to the nicotine and base checks.
            if (total > 0) return 0xFF000000 | ((int) (red / total) << 16) | ((int) (green / total) << 8) | (int) (blue / total);
        }
        // Only a nicotine level exactly equal to LiquidBlend.SCALE selects this color.
        if (blend.nicotine() == LiquidBlend.SCALE) return 0xFFF4F3EB;
        // A vegetable share of exactly 50 already counts as the vegetable color.
        return blend.vegetablePercent() >= 50 ? 0xFFE8DF9C : 0xFFD8EDF1;
    }
}
