// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.TooltipFlag: tooltip detail level.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
