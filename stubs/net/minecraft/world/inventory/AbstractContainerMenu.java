// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.AbstractContainerMenu: slots, clicks, data and sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private AbstractContainerMenu remoteMenu;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (Slot slot : slots) items.add(slot.getItem());
        return items;
    }

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public boolean clickMenuButton(Player player, int id) { return false; }

    public void setData(int id, int value) { dataSlots.get(id).set(value); }

    // The stand-in's sync: the server menu pushes changed slots, data and the carried stack into the
    // client's menu built from the same extra data.
    public void setRemoteMenu(AbstractContainerMenu clientMenu) { remoteMenu = clientMenu; }

    public void broadcastChanges() {
        for (DataSlot data : dataSlots) data.checkAndClearUpdateFlag();
        if (remoteMenu == null) return;
        for (int i = 0; i < slots.size() && i < remoteMenu.slots.size(); i++) {
            ItemStack current = slots.get(i).getItem();
            Slot remote = remoteMenu.slots.get(i);
            // Shared stacks (the client shares the player's inventory) are equal and left alone.
            if (!ItemStack.matches(remote.getItem(), current)) remote.set(current.copy());
        }
        for (int i = 0; i < dataSlots.size() && i < remoteMenu.dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (remoteMenu.dataSlots.get(i).get() != value) remoteMenu.dataSlots.get(i).set(value);
        }
        if (!ItemStack.matches(remoteMenu.carried, carried)) remoteMenu.carried = carried.copy();
    }

    public void broadcastFullState() { broadcastChanges(); }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        switch (clickType) {
            case PICKUP -> pickup(slotId, button, player);
            case QUICK_MOVE -> quickMove(slotId, player);
            case SWAP -> swap(slotId, button, player);
            case THROW -> throwItem(slotId, button, player);
            case CLONE -> cloneItem(slotId, player);
            default -> { }
        }
    }

    private void pickup(int slotId, int button, Player player) {
        boolean whole = button == 0;
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (carried.isEmpty()) return;
            player.drop(whole ? carried : carried.split(1), true);
            if (whole) carried = ItemStack.EMPTY;
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) carried = slot.safeInsert(carried, whole ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                // A right-click takes the larger half.
                int amount = whole ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                slot.tryRemove(amount, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    carried = taken;
                    slot.onTake(player, taken);
                });
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    carried = slot.safeInsert(carried, whole ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack held = carried;
                    carried = inSlot;
                    slot.setByPlayer(held, inSlot);
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                Optional<ItemStack> taken = slot.tryRemove(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                taken.ifPresent(stack -> {
                    carried.grow(stack.getCount());
                    slot.onTake(player, stack);
                });
            }
        }
        slot.setChanged();
    }

    private void quickMove(int slotId, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (!slot.mayPickup(player)) return;
        // Repeats while the slot still holds the same item, as partial moves can leave some behind.
        ItemStack moved = quickMoveStack(player, slotId);
        for (int guard = 0; guard < 256 && !moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved); guard++) {
            moved = quickMoveStack(player, slotId);
        }
    }

    // button is a hotbar index 0-8 or 40 for the offhand.
    private void swap(int slotId, int button, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        if (!Inventory.isHotbarSlot(button) && button != Inventory.SLOT_OFFHAND) return;
        Inventory inventory = player.getInventory();
        Slot slot = slots.get(slotId);
        ItemStack fromInventory = inventory.getItem(button);
        ItemStack inSlot = slot.getItem();
        if (fromInventory.isEmpty() && inSlot.isEmpty()) return;
        if (fromInventory.isEmpty()) {
            if (!slot.mayPickup(player)) return;
            inventory.setItem(button, inSlot);
            slot.setByPlayer(ItemStack.EMPTY, inSlot);
            slot.onTake(player, inSlot);
        } else if (inSlot.isEmpty()) {
            if (!slot.mayPlace(fromInventory)) return;
            int max = slot.getMaxStackSize(fromInventory);
            if (fromInventory.getCount() > max) slot.setByPlayer(fromInventory.split(max));
            else {
                inventory.setItem(button, ItemStack.EMPTY);
                slot.setByPlayer(fromInventory);
            }
        } else if (slot.mayPickup(player) && slot.mayPlace(fromInventory)) {
            int max = slot.getMaxStackSize(fromInventory);
            if (fromInventory.getCount() > max) {
                slot.setByPlayer(fromInventory.split(max));
                slot.onTake(player, inSlot);
                if (!inventory.add(inSlot)) player.drop(inSlot, true);
            } else {
                inventory.setItem(button, inSlot);
                slot.setByPlayer(fromInventory, inSlot);
                slot.onTake(player, inSlot);
            }
        }
    }

    private void throwItem(int slotId, int button, Player player) {
        if (!carried.isEmpty() || slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (!slot.hasItem()) return;
        int amount = button == 0 ? 1 : slot.getItem().getCount();
        ItemStack taken = slot.safeTake(amount, Integer.MAX_VALUE, player);
        if (!taken.isEmpty()) player.drop(taken, true);
    }

    private void cloneItem(int slotId, Player player) {
        if (!player.hasInfiniteMaterials() || !carried.isEmpty() || slotId < 0 || slotId >= slots.size()) return;
        ItemStack inSlot = slots.get(slotId).getItem();
        if (!inSlot.isEmpty()) carried = inSlot.copyWithCount(inSlot.getMaxStackSize());
    }

    // Merges into same-item stacks first, then places into the first empty slot that accepts it.
    // end is exclusive; reverse walks from end - 1 down. Returns whether anything moved.
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
                ItemStack existing = slot.getItem();
                if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(stack, existing)) continue;
                int room = slot.getMaxStackSize(existing) - existing.getCount();
                if (room <= 0) continue;
                int amount = Math.min(room, stack.getCount());
                stack.shrink(amount);
                existing.grow(amount);
                slot.setChanged();
                moved = true;
            }
        }
        if (!stack.isEmpty()) {
            for (int n = 0; n < endIndex - startIndex; n++) {
                Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
                if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
                int max = slot.getMaxStackSize(stack);
                slot.setByPlayer(stack.split(Math.min(max, stack.getCount())));
                slot.setChanged();
                moved = true;
                break;
            }
        }
        return moved;
    }

    // Gives a carried stack back (or drops it when the player is gone).
    public void removed(Player player) {
        if (carried.isEmpty()) return;
        if (player.isAlive() && !player.isRemoved()) player.getInventory().placeItemBackInInventory(carried);
        else player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (stack.isEmpty()) continue;
            if (player.isAlive() && !player.isRemoved()) player.getInventory().placeItemBackInInventory(stack);
            else player.drop(stack, false);
        }
    }
}
