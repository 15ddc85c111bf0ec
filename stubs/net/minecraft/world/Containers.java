// Stand-in for Minecraft 1.21.1 net.minecraft.world.Containers: dropping stacks into the world.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i));
        }
    }

    public static void dropContents(Level level, BlockPos pos, NonNullList<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
        }
    }

    // One entity per max stack, at the block's centre; the given stack is emptied.
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.isEmpty()) {
            ItemStack part = stack.split(stack.getMaxStackSize());
            level.addFreshEntity(new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, part));
        }
    }
}
