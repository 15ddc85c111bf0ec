// Stand-in for Minecraft 1.21.1 net.minecraft.world.SimpleContainer: a plain container of n slots.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }

    @Override public int getContainerSize() { return items.size(); }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    public NonNullList<ItemStack> getItems() { return items; }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = getItem(slot).split(Math.max(0, amount));
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        if (!stack.isEmpty()) items.set(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        stack.limitSize(getMaxStackSize(stack));
        setChanged();
    }

    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (ItemStack here : items) {
            if (ItemStack.isSameItemSameComponents(here, rest)) {
                int move = Math.max(0, Math.min(rest.getCount(), getMaxStackSize(here) - here.getCount()));
                here.grow(move);
                rest.shrink(move);
            }
        }
        for (int i = 0; i < items.size() && !rest.isEmpty(); i++) if (items.get(i).isEmpty()) items.set(i, rest.split(getMaxStackSize(rest)));
        setChanged();
        return rest;
    }

    /**
     * Notifies nobody in this stub, while Minecraft's SimpleContainer calls each listener added to
     * it.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return true; }

    @Override
    public void clearContent() {
        items.clear();
        setChanged();
    }
}
