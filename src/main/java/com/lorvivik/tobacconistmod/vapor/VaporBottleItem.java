/*
 * Item class shared by several vapor bottle kinds, told apart by the kind string given at
 * construction. The "liquid" and "card" kinds get blend-based names and tooltips, while the others
 * show a generic ingredient line; every kind except "card" also shows its volume.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.lorvivik.tobacconistmod.util.TobaccoLabelHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class VaporBottleItem extends Item {
    private final String kind;

    public VaporBottleItem(Item.Properties properties, String kind) {
        super(properties);
        this.kind = kind;
    }

    @Override
    public Component getName(ItemStack stack) {
        LiquidBlend blend = VaporData.blend(stack);
        // A liquid with an unusable blend is named as flavor concentrate, ahead of any product
        // label.
        if (kind.equals("liquid") && blend != null && !blend.usable()) {
            return Component.translatable("item.tobacconistmod.flavor_concentrate");
        }
        String product = TobaccoLabelHelper.getProductLabel(stack);
        if (kind.equals("liquid") && !product.isEmpty()) {
            return TobaccoLabelHelper.buildNamedProduct(product, super.getName(stack));
        }
        return super.getName(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        LiquidBlend blend = VaporData.blend(stack);
        if ((kind.equals("liquid") || kind.equals("card")) && blend != null) {
            tooltipComponents.addAll(VaporData.description(blend));
        } else {
            // The translation key is built from kind, so each kind reaching this branch needs its
            // own entry.
            tooltipComponents.add(Component.translatable("tobacconistmod.vapor.ingredient." + kind)
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        // Cards show no volume line.
        if (!kind.equals("card")) {
            tooltipComponents.add(Component.translatable("tobacconistmod.vapor.volume", VaporData.volume(stack))
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
