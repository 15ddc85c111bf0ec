// Stand-in for Create 6 com.simibubi.create.foundation.item.SmartInventory: a block entity's item slots.
package com.simibubi.create.foundation.item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.ItemStackHandler;
public class SmartInventory extends ItemStackHandler {
    public SmartInventory(int slots, BlockEntity be) { super(slots); }
}
