// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Inventory: 36 slots, armour and offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    // Container indices: 0-8 hotbar, 9-35 main, 36-39 armour (feet to head), 40 offhand.
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }
    private NonNullList<ItemStack> list(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private static int local(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    private boolean hasRoom(int slot, ItemStack stack) {
        ItemStack held = getItem(slot);
        return !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack) && held.getCount() < held.getMaxStackSize();
    }

    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        while (!stack.isEmpty()) {
            int target = hasRoom(selected, stack) ? selected : hasRoom(SLOT_OFFHAND, stack) ? SLOT_OFFHAND : -1;
            for (int i = 0; i < 36 && target < 0; i++) if (hasRoom(i, stack)) target = i;
            for (int i = 0; i < 36 && target < 0; i++) if (items.get(i).isEmpty()) target = i;
            if (target < 0) break;
            ItemStack existing = getItem(target);
            int moved = Math.min(stack.getMaxStackSize() - existing.getCount(), stack.getCount());
            if (existing.isEmpty()) setItem(target, stack.split(moved));
            else { existing.grow(moved); stack.shrink(moved); }
        }
        if (stack.getCount() == before && player.hasInfiniteMaterials()) stack.setCount(0);
        return stack.getCount() < before;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        if (!stack.isEmpty()) player.drop(stack.split(stack.getCount()), false);
    }

    @Override public int getContainerSize() { return 41; }
    @Override public ItemStack getItem(int slot) { return slot < 0 || slot > 40 ? ItemStack.EMPTY : list(slot).get(local(slot)); }
    /**
     * Throws for an index above 40, where Minecraft's Inventory ignores the write.
     */
    @Override public void setItem(int slot, ItemStack stack) { list(slot).set(local(slot), stack); }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack stack : list) if (!stack.isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = getItem(slot).split(count);
        if (getItem(slot).isEmpty()) setItem(slot, ItemStack.EMPTY);
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    public boolean contains(ItemStack stack) {
        for (int i = 0; i < 41; i++) if (!getItem(i).isEmpty() && ItemStack.isSameItemSameComponents(getItem(i), stack)) return true;
        return false;
    }

    public int countItem(Item item) {
        int count = 0;
        for (int i = 0; i < 41; i++) if (getItem(i).is(item)) count += getItem(i).getCount();
        return count;
    }

    public void tick() {
        // Flags only the hotbar slot equal to selected; Minecraft compares selected with each
        // compartment's own index, so the armour or offhand stack at that index counts too.
        for (int i = 0; i < 41; i++) if (!getItem(i).isEmpty()) getItem(i).getItem().inventoryTick(getItem(i), player.level(), player, local(i), selected == i);
    }

    @Override public void setChanged() {}
    /**
     * Needs the asking player to be the owner and alive; Minecraft needs the owner not removed and
     * the asker within eight blocks.
     */
    @Override public boolean stillValid(Player player) { return this.player == player && player.isAlive(); }
    @Override public void clearContent() { for (NonNullList<ItemStack> list : compartments) list.replaceAll(s -> ItemStack.EMPTY); }
}
