// Stand-in for Create 6 com.simibubi.create.foundation.item.SmartInventory: a block entity's item slots with a stack limit.
package com.simibubi.create.foundation.item;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

public class SmartInventory implements IItemHandlerModifiable {
    private final ItemStackHandler inv;
    private final SmartBlockEntity blockEntity;
    private final int stackSize;

    public SmartInventory(int slots, SmartBlockEntity be) {
        this(slots, be, 64, false);
    }

    public SmartInventory(int slots, SmartBlockEntity be, int stackSize, boolean stackNonStackables) {
        this.inv = new ItemStackHandler(slots);
        this.blockEntity = be;
        this.stackSize = stackSize;
    }

    @Override
    public int getSlots() {
        return inv.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inv.getStackInSlot(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inv.setStackInSlot(slot, stack);
        blockEntity.setChanged();
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack rest = inv.insertItem(slot, stack, simulate);
        if (!simulate && rest.getCount() != stack.getCount()) blockEntity.setChanged();
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack taken = inv.extractItem(slot, amount, simulate);
        if (!simulate && !taken.isEmpty()) blockEntity.setChanged();
        return taken;
    }

    @Override
    public int getSlotLimit(int slot) {
        return Math.min(inv.getSlotLimit(slot), stackSize);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return inv.isItemValid(slot, stack);
    }
}
