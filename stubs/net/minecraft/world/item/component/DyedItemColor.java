// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.component.DyedItemColor: a dyed item's colour.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record DyedItemColor(int rgb, boolean showInTooltip) {
    /**
     * Unlike Minecraft, a bare integer is not accepted here as a colour shown in the tooltip.
     */
    public static final Codec<DyedItemColor> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("rgb").forGetter(DyedItemColor::rgb),
            Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(DyedItemColor::showInTooltip)
    ).apply(instance, DyedItemColor::new));
}
