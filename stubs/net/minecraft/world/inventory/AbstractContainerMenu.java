// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.AbstractContainerMenu: slots, clicks, data and sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private AbstractContainerMenu remoteMenu;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected void addDataSlots(ContainerData data) { this.data.add(data); }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public boolean clickMenuButton(Player player, int id) { return false; }

    public void setRemoteMenu(AbstractContainerMenu clientMenu) { remoteMenu = clientMenu; }

    /**
     * Copies changes straight into the menu given to setRemoteMenu, and does nothing without one;
     * Minecraft sends them through a synchronizer to the client.
     */
    public void broadcastChanges() {
        if (remoteMenu == null) return;
        for (int i = 0; i < slots.size() && i < remoteMenu.slots.size(); i++) {
            ItemStack current = slots.get(i).getItem();
            if (!ItemStack.matches(remoteMenu.slots.get(i).getItem(), current)) remoteMenu.slots.get(i).set(current.copy());
        }
        for (int d = 0; d < data.size() && d < remoteMenu.data.size(); d++) {
            for (int i = 0; i < data.get(d).getCount(); i++) remoteMenu.data.get(d).set(i, data.get(d).get(i));
        }
        if (!ItemStack.matches(remoteMenu.carried, carried)) remoteMenu.carried = carried.copy();
    }

    /**
     * Handles only PICKUP, QUICK_MOVE and SWAP and returns for an index outside the slots, so
     * clicking outside drops nothing; Minecraft also throws, clones, drags and collects.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.PICKUP) pickup(slot, button == 0, player);
        else if (clickType == ClickType.QUICK_MOVE && slot.mayPickup(player)) {
            ItemStack moved = quickMoveStack(player, slotId);
            // Caps the repeats at 256, which Minecraft's loop does not.
            for (int guard = 0; guard < 256 && !moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved); guard++) moved = quickMoveStack(player, slotId);
        } else if (clickType == ClickType.SWAP) swap(slot, button, player);
    }

    private void pickup(Slot slot, boolean whole, Player player) {
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) carried = slot.safeInsert(carried, whole ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(whole ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                slot.onTake(player, carried);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) carried = slot.safeInsert(carried, whole ? carried.getCount() : 1);
                else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.set(carried);
                    carried = inSlot;
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                ItemStack taken = slot.remove(Math.min(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount()));
                carried.grow(taken.getCount());
                slot.onTake(player, taken);
            }
        }
        slot.setChanged();
    }

    private void swap(Slot slot, int button, Player player) {
        Inventory inventory = player.getInventory();
        ItemStack fromInventory = inventory.getItem(button), inSlot = slot.getItem();
        if (!inSlot.isEmpty() && !slot.mayPickup(player) || !fromInventory.isEmpty() && !slot.mayPlace(fromInventory)) return;
        int max = fromInventory.isEmpty() ? 0 : slot.getMaxStackSize(fromInventory);
        if (fromInventory.getCount() > max) {
            slot.set(fromInventory.split(max));
            if (!inventory.add(inSlot)) player.drop(inSlot, true);
        } else {
            inventory.setItem(button, inSlot);
            slot.set(fromInventory);
        }
        if (!inSlot.isEmpty()) slot.onTake(player, inSlot);
    }

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        for (int pass = stack.isStackable() ? 0 : 1; pass < 2; pass++) {
            for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
                ItemStack existing = slot.getItem();
                if (pass == 0 && !existing.isEmpty() && ItemStack.isSameItemSameComponents(stack, existing)) {
                    int amount = Math.min(slot.getMaxStackSize(existing) - existing.getCount(), stack.getCount());
                    if (amount <= 0) continue;
                    stack.shrink(amount);
                    existing.grow(amount);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && existing.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(Math.min(slot.getMaxStackSize(stack), stack.getCount())));
                    return true;
                }
            }
        }
        return moved;
    }

    /**
     * Minecraft does this only for a server player, dropping the stack instead when that player is
     * dead or disconnected.
     */
    public void removed(Player player) {
        player.getInventory().placeItemBackInInventory(carried);
        carried = ItemStack.EMPTY;
    }

    /**
     * Minecraft likewise drops the contents for a dead or disconnected player.
     */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
    }
}
