/*
 * Holds the production monitor's single filter stack and saves it under the "Filter" key. The
 * field is never null: it is EMPTY when there is no filter.
 */
package com.lorvivik.tobacconistmod.block.entity;

import com.lorvivik.tobacconistmod.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Holds the production monitor's one filter item. */
public class ProductionMonitorBlockEntity extends BlockEntity {
    private ItemStack filter = ItemStack.EMPTY;

    public ProductionMonitorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.PRODUCTION_MONITOR_ENTITY.get(), pos, state);
    }

    /**
     * Returns the stored stack itself, so changes made through it are not marked for saving.
     */
    public ItemStack getFilter() { return filter; }

    /** Stores the filter and returns the one it replaces (EMPTY when none). */
    public ItemStack setFilter(ItemStack stack) {
        ItemStack previous = filter;
        filter = stack;
        // Marks the entity dirty so the new filter is written on the next save.
        setChanged();
        return previous;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty filter writes no key. Loading then reads an empty compound, which parseOptional
        // turns back into EMPTY.
        if (!filter.isEmpty()) tag.put("Filter", filter.save(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        filter = ItemStack.parseOptional(registries, tag.getCompound("Filter"));
    }
}
