// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.InventoryMenu: the player's own inventory screen.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    // Slots 0-4 (result and 2x2 grid) hold items but craft nothing; 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand.
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        SimpleContainer craftSlots = new SimpleContainer(5);
        for (int i = 0; i < 5; i++) addSlot(new Slot(craftSlots, i, 0, 0));
        for (int i = 0; i < 4; i++) addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, 66 + i / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 77, 62));
    }

    @Override public boolean stillValid(Player player) { return true; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem(), copy = stack.copy();
        // Never moves armour to its armour slot or an offhand item to slot 45 first, as
        // Minecraft's quick move does.
        if (stack.isEmpty() || !moveItemStackTo(stack, index >= 9 && index < 36 ? 36 : 9, index >= 36 && index < 45 ? 36 : 45, false)) return ItemStack.EMPTY;
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        slot.onTake(player, stack);
        return copy;
    }
}
