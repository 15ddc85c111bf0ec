// Stand-in for NeoForge 21.1 net.neoforged.neoforge.items.SlotItemHandler: a menu slot backed by an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && itemHandler.isItemValid(index, stack); }
    @Override public ItemStack getItem() { return itemHandler.getStackInSlot(index); }
    @Override public void set(ItemStack stack) { ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack); }
    @Override public void setChanged() {}
    @Override public int getMaxStackSize() { return itemHandler.getSlotLimit(index); }
    @Override public boolean mayPickup(Player player) { return !itemHandler.extractItem(index, 1, true).isEmpty(); }
    @Override public ItemStack remove(int amount) { return itemHandler.extractItem(index, amount, false); }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // NeoForge casts only when the handler is IItemHandlerModifiable and otherwise adds a
        // simulated insert to the current count; this cast throws ClassCastException for any other
        // handler.
        IItemHandlerModifiable handler = (IItemHandlerModifiable) itemHandler;
        ItemStack full = stack.copyWithCount(stack.getMaxStackSize()), current = handler.getStackInSlot(index);
        handler.setStackInSlot(index, ItemStack.EMPTY);
        int rest = handler.insertItem(index, full, true).getCount();
        handler.setStackInSlot(index, current);
        return full.getCount() - rest;
    }
}
