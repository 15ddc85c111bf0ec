// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.Slot: one container index shown in a menu.
package net.minecraft.world.inventory;

import java.util.Optional;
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

    public int getContainerSlot() { return slot; }
    public Container getContainer() { return container; }
    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public boolean mayPlace(ItemStack stack) { return true; }
    public boolean mayPickup(Player player) { return true; }
    public boolean isActive() { return true; }
    public boolean allowModification(Player player) { return mayPickup(player) && mayPlace(getItem()); }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setByPlayer(ItemStack stack) { set(stack); }
    public void setByPlayer(ItemStack stack, ItemStack previous) { setByPlayer(stack); }
    public void initialize(ItemStack stack) { set(stack); }
    public void setChanged() { container.setChanged(); }
    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
    public void onTake(Player player, ItemStack stack) { setChanged(); }
    public int getMaxStackSize() { return container.getMaxStackSize(); }
    public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

    // Takes up to count items (at most decrement) when the player may pick up from here.
    public Optional<ItemStack> tryRemove(int count, int decrement, Player player) {
        if (!mayPickup(player) || !allowModification(player) && decrement < getItem().getCount()) return Optional.empty();
        ItemStack taken = remove(Math.min(count, decrement));
        if (taken.isEmpty()) return Optional.empty();
        if (getItem().isEmpty()) setByPlayer(ItemStack.EMPTY, taken);
        return Optional.of(taken);
    }

    public ItemStack safeTake(int count, int decrement, Player player) {
        Optional<ItemStack> taken = tryRemove(count, decrement, player);
        taken.ifPresent(stack -> onTake(player, stack));
        return taken.orElse(ItemStack.EMPTY);
    }

    public ItemStack safeInsert(ItemStack stack) { return safeInsert(stack, stack.getCount()); }

    // Moves up to increment items of stack in; returns what is left of it.
    public ItemStack safeInsert(ItemStack stack, int increment) {
        if (stack.isEmpty() || !mayPlace(stack)) return stack;
        ItemStack current = getItem();
        int moved = Math.min(Math.min(increment, stack.getCount()), getMaxStackSize(stack) - current.getCount());
        if (moved <= 0) return stack;
        if (current.isEmpty()) setByPlayer(stack.split(moved));
        else if (ItemStack.isSameItemSameComponents(current, stack)) {
            stack.shrink(moved);
            current.grow(moved);
            set(current);
        }
        return stack;
    }
}
