// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Inventory: 36 slots, armour and offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;
    public static final int NOT_FOUND_INDEX = -1;

    // Container indices: 0-8 hotbar, 9-35 main, 36-39 armour (feet to head), 40 offhand.
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }
    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < SELECTION_SIZE; }
    public static int getSelectionSize() { return SELECTION_SIZE; }
    public int getTimesChanged() { return timesChanged; }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return NOT_FOUND_INDEX;
    }

    private boolean hasRemainingSpaceForItem(ItemStack slotStack, ItemStack stack) {
        return !slotStack.isEmpty() && ItemStack.isSameItemSameComponents(slotStack, stack) && slotStack.isStackable()
                && slotStack.getCount() < Math.min(slotStack.getMaxStackSize(), getMaxStackSize());
    }

    // The selected hotbar slot is tried first, then the offhand, then slots 0-35 in order.
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return NOT_FOUND_INDEX;
    }

    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(stack, items.get(i))) return i;
        }
        return NOT_FOUND_INDEX;
    }

    public boolean add(ItemStack stack) { return add(NOT_FOUND_INDEX, stack); }

    // Moves as much of the stack as fits (merging first, then into free slots) and shrinks it by
    // that much. True when anything moved; in creative a stack that fits nowhere is used up.
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        while (!stack.isEmpty()) {
            int target = slot != NOT_FOUND_INDEX ? slot : getSlotWithRemainingSpace(stack);
            if (target == NOT_FOUND_INDEX) target = getFreeSlot();
            if (target == NOT_FOUND_INDEX) break;
            ItemStack existing = getItem(target);
            int room = Math.min(stack.getMaxStackSize(), getMaxStackSize()) - existing.getCount();
            if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, stack)) room = 0;
            int moved = Math.min(room, stack.getCount());
            if (moved <= 0) break;
            if (existing.isEmpty()) setItem(target, stack.split(moved));
            else { existing.grow(moved); stack.shrink(moved); }
            if (slot != NOT_FOUND_INDEX) break;
        }
        if (stack.getCount() == before && player != null && player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        if (stack.getCount() != before) setChanged();
        return stack.getCount() < before;
    }

    public void placeItemBackInInventory(ItemStack stack) { placeItemBackInInventory(stack, true); }

    public void placeItemBackInInventory(ItemStack stack, boolean sendPacket) {
        if (stack.isEmpty()) return;
        add(stack);
        if (!stack.isEmpty() && player != null) { ItemStack rest = stack.copy(); stack.setCount(0); player.drop(rest, false); }
    }

    private NonNullList<ItemStack> compartmentOf(int slot) {
        if (slot < items.size()) return items;
        if (slot < items.size() + armor.size()) return armor;
        return offhand;
    }

    private int indexIn(int slot) {
        if (slot < items.size()) return slot;
        if (slot < items.size() + armor.size()) return slot - items.size();
        return slot - items.size() - armor.size();
    }

    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack stack : list) if (!stack.isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        if (slot < 0 || slot >= getContainerSize()) return ItemStack.EMPTY;
        return compartmentOf(slot).get(indexIn(slot));
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= getContainerSize()) return;
        compartmentOf(slot).set(indexIn(slot), stack);
        setChanged();
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(count);
        if (stack.isEmpty()) compartmentOf(slot).set(indexIn(slot), ItemStack.EMPTY);
        setChanged();
        return taken;
    }

    // Removes this exact stack object wherever it is.
    public void removeItem(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) if (list.get(i) == stack) { list.set(i, ItemStack.EMPTY); setChanged(); return; }
        }
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        if (!stack.isEmpty()) compartmentOf(slot).set(indexIn(slot), ItemStack.EMPTY);
        return stack;
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack held : list) if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) return true;
        }
        return false;
    }

    public boolean contains(TagKey<Item> tag) {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack held : list) if (!held.isEmpty() && held.is(tag)) return true;
        return false;
    }

    public int countItem(Item item) {
        int count = 0;
        for (int i = 0; i < getContainerSize(); i++) if (getItem(i).is(item)) count += getItem(i).getCount();
        return count;
    }

    public void tick() {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (!stack.isEmpty() && player != null) stack.getItem().inventoryTick(stack, player.level(), player, indexIn(i), selected == i);
        }
    }

    @Override public void setChanged() { timesChanged++; }
    @Override public boolean stillValid(Player player) { return this.player == null || this.player == player && player.isAlive(); }
    @Override public void clearContent() { for (NonNullList<ItemStack> list : compartments) list.replaceAll(s -> ItemStack.EMPTY); }
}
