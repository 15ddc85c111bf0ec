// Stand-in for Minecraft 1.21.1 net.minecraft.world.Containers: dropping stacks into the world.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    /**
     * Minecraft splits into random sizes with random offsets and speeds.
     */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.split(stack.getMaxStackSize())));
    }
}
