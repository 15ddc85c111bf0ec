// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.item.ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level);
        // Sets no motion; Minecraft's constructor adds a small random push.
        setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() { return item; }
    @Override public Component getName() { return item.getHoverName(); }
}
