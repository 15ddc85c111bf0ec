// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.Slot: one container index shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public boolean mayPlace(ItemStack stack) { return true; }
    public boolean mayPickup(Player player) { return true; }
    public boolean isActive() { return true; }
    public void set(ItemStack stack) { container.setItem(slot, stack); setChanged(); }
    public void setChanged() { container.setChanged(); }
    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
    public void onTake(Player player, ItemStack stack) { setChanged(); }
    public int getMaxStackSize() { return container.getMaxStackSize(); }
    public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

    public ItemStack safeInsert(ItemStack stack, int increment) {
        ItemStack current = getItem();
        int moved = Math.min(Math.min(increment, stack.getCount()), getMaxStackSize(stack) - current.getCount());
        if (moved <= 0 || !mayPlace(stack)) return stack;
        if (current.isEmpty()) set(stack.split(moved));
        else {
            stack.shrink(moved);
            current.grow(moved);
            set(current);
        }
        return stack;
    }
}
