// Stand-in for NeoForge 21.1 net.neoforged.neoforge.items.ItemStackHandler: a list of stacks with insert/extract rules and NBT.
package net.neoforged.neoforge.items;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }

    /**
     * Slot numbers are not range-checked in this stub, so a bad index fails inside the list
     * itself, whereas NeoForge's ItemStackHandler checks the index first and throws its own
     * RuntimeException.
     */
    @Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); onContentsChanged(slot); }
    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public int getSlotLimit(int slot) { return 99; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onLoad() {}
    protected void onContentsChanged(int slot) {}

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack existing = stacks.get(slot);
        if (!isItemValid(slot, stack) || !existing.isEmpty() && !ItemStack.isSameItemSameComponents(stack, existing)) return stack;
        int moved = Math.min(Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - existing.getCount(), stack.getCount());
        if (moved <= 0) return stack;
        if (!simulate) {
            if (existing.isEmpty()) stacks.set(slot, moved == stack.getCount() ? stack : stack.copyWithCount(moved));
            else existing.grow(moved);
            onContentsChanged(slot);
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        int taken = Math.min(amount, existing.getMaxStackSize());
        if (existing.isEmpty() || taken <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            stacks.set(slot, existing.getCount() <= taken ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - taken));
            onContentsChanged(slot);
        }
        return existing.getCount() <= taken && !simulate ? existing : existing.copyWithCount(Math.min(taken, existing.getCount()));
    }

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).isEmpty()) continue;
            CompoundTag item = (CompoundTag) stacks.get(i).save(provider);
            item.putInt("Slot", i);
            items.add(item);
        }
        CompoundTag nbt = new CompoundTag();
        nbt.put("Items", items);
        nbt.putInt("Size", stacks.size());
        return nbt;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        stacks = NonNullList.withSize(nbt.contains("Size", Tag.TAG_INT) ? nbt.getInt("Size") : stacks.size(), ItemStack.EMPTY);
        ListTag items = nbt.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            int slot = item.getInt("Slot");
            if (slot >= 0 && slot < stacks.size()) ItemStack.parse(provider, item).ifPresent(stack -> stacks.set(slot, stack));
        }
        onLoad();
    }
}
