// Stand-in for NeoForge 21.1 net.neoforged.neoforge.items.SlotItemHandler: a menu slot backed by an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private static final SimpleContainer EMPTY_CONTAINER = new SimpleContainer(0);
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(EMPTY_CONTAINER, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() { return itemHandler; }

    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && itemHandler.isItemValid(index, stack); }
    @Override public ItemStack getItem() { return itemHandler.getStackInSlot(index); }

    @Override
    public void set(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        setChanged();
    }

    @Override public void initialize(ItemStack stack) { set(stack); }
    @Override public void setChanged() {}
    @Override public int getMaxStackSize() { return itemHandler.getSlotLimit(index); }

    // How many of this item the slot could hold if it were empty, asked of the handler itself.
    @Override
    public int getMaxStackSize(ItemStack stack) {
        ItemStack full = stack.copyWithCount(stack.getMaxStackSize());
        ItemStack current = itemHandler.getStackInSlot(index);
        if (itemHandler instanceof IItemHandlerModifiable modifiable) {
            modifiable.setStackInSlot(index, ItemStack.EMPTY);
            ItemStack rest = itemHandler.insertItem(index, full, true);
            modifiable.setStackInSlot(index, current);
            return full.getCount() - rest.getCount();
        }
        ItemStack rest = itemHandler.insertItem(index, full, true);
        return current.getCount() + full.getCount() - rest.getCount();
    }

    @Override public boolean mayPickup(Player player) { return !itemHandler.extractItem(index, 1, true).isEmpty(); }
    @Override public ItemStack remove(int amount) { return itemHandler.extractItem(index, amount, false); }
}
