/*
 * A container menu for servicing a device held in one player inventory slot: one input slot takes
 * a usable refill bottle, a second takes redstone, and the device's own slot is shown but locked.
 * The client constructor reads the device slot index from the buffer and the server passes it
 * directly, so both sides build the same slot layout. Button ids sent to clickMenuButton refill,
 * charge or change wattage by writing data components on the captured device stack. The menu stays
 * valid only while that same stack object sits in its slot, and the inputs go back to the player
 * when the menu closes.
 */
package com.lorvivik.tobacconistmod.vapor;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class VapePenMenu extends AbstractContainerMenu {
    private final Inventory inventory;
    private final int deviceSlot;
    /**
     * Captured once at construction; an out-of-range slot index yields EMPTY. stillValid compares
     * this reference by identity, so any move or replacement of the stack ends the menu.
     */
    private final ItemStack device;
    /**
     * Holds only menu-local items: slot 0 for the refill bottle, slot 1 for redstone.
     */
    private final SimpleContainer inputs = new SimpleContainer(2);

    public VapePenMenu(int windowId, Inventory inventory, RegistryFriendlyByteBuf data) {
        // Client side: the slot index is the single var int read from the open-menu buffer.
        this(windowId, inventory, data.readVarInt());
    }

    public VapePenMenu(int windowId, Inventory inventory, int deviceSlot) {
        super(VaporContent.PEN_MENU.get(), windowId);
        this.inventory = inventory;
        this.deviceSlot = deviceSlot;
        this.device = deviceSlot >= 0 && deviceSlot < inventory.getContainerSize()
                ? inventory.getItem(deviceSlot) : ItemStack.EMPTY;

        addSlot(new Slot(inputs, 0, 26, 44) {
            @Override public boolean mayPlace(ItemStack stack) {
                return VaporData.isVapeRefill(stack) && VaporData.blend(stack) != null && VaporData.blend(stack).usable();
            }
        });
        addSlot(new Slot(inputs, 1, 134, 44) {
            @Override public boolean mayPlace(ItemStack stack) { return stack.is(Items.REDSTONE); }
        });
        // Menu slot 2 mirrors the device's inventory slot so it renders in the middle;
        // addInventorySlot locks it.
        addInventorySlot(deviceSlot, 80, 44);

        // Devices with power control use a taller screen, so the player grid moves down 32 pixels.
        int playerY = isBoxMod() ? 164 : 132;
        for (int row = 0; row < 3; row++) {
            // Main inventory indices 9-35 fill three rows 18 pixels apart, becoming menu slots
            // 3-29; the hotbar (0-8) sits 58 pixels below the top row as menu slots 30-38.
            for (int col = 0; col < 9; col++) addInventorySlot(9 + row * 9 + col, 8 + col * 18, playerY + row * 18);
        }
        for (int col = 0; col < 9; col++) addInventorySlot(col, 8 + col * 18, playerY + 58);
    }

    private void addInventorySlot(int inventoryIndex, int x, int y) {
        addSlot(new Slot(inventory, inventoryIndex, x, y) {
            // The device slot also appears in the player grid, so every slot whose index equals
            // deviceSlot refuses both pickup and placement.
            @Override public boolean mayPickup(Player player) { return inventoryIndex != deviceSlot; }
            @Override public boolean mayPlace(ItemStack stack) { return inventoryIndex != deviceSlot; }
        });
    }

    /**
     * Reads the live slot, while the device field holds the captured stack; the two are the same
     * object while stillValid holds.
     */
    public ItemStack pen() { return inventory.getItem(deviceSlot); }
    public boolean isBoxMod() { return VapePenItem.hasPowerControl(device); }

    /**
     * A refill needs a usable bottle with liquid left, a device below capacity, and either an
     * empty device or the same blend. Example: a device holding 5 of blend A cannot take blend B
     * until its volume reaches 0.
     */
    public boolean canRefill() {
        ItemStack bottle = inputs.getItem(0);
        ItemStack currentDevice = pen();
        LiquidBlend blend = VaporData.blend(bottle);
        return VaporData.isVapeRefill(bottle) && blend != null && blend.usable()
                && VaporData.volume(bottle) > 0 && VapePenItem.volume(currentDevice) < VapePenItem.capacity(currentDevice)
                && (VapePenItem.volume(currentDevice) == 0 || blend.equals(VaporData.blend(currentDevice)));
    }

    public boolean canCharge() {
        return inputs.getItem(1).is(Items.REDSTONE) && VapePenItem.charge(pen()) < VapePenItem.maxCharge(pen());
    }

    @Override public boolean stillValid(Player player) { return VapePenItem.isDevice(device) && inventory.getItem(deviceSlot) == device; }

    @Override
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // A SWAP click's button is the hotbar index or the offhand slot; swaps aimed at the
        // device's own slot are dropped so the device cannot be exchanged out.
        if (type == ClickType.SWAP && (button == deviceSlot || button == Inventory.SLOT_OFFHAND && deviceSlot == Inventory.SLOT_OFFHAND)) return;
        super.clicked(slotId, button, type, player);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Runs the server-side checks before any stack is changed.
        if (!player.isAlive() || player.isSpectator() || !stillValid(player)) return false;
        if (id == 0) {
            ItemStack bottle = inputs.getItem(0);
            if (!canRefill()) return false;
            LiquidBlend blend = VaporData.blend(bottle);
            // Moves what fits. Example: capacity 20, device 5, bottle 30 gives moved 15 and left
            // 15; a bottle of 10 gives moved 10, left 0, and the bottle becomes empty glass.
            int moved = Math.min(VapePenItem.capacity(device) - VapePenItem.volume(device), VaporData.volume(bottle));
            if (moved <= 0) return false;
            // Overwriting the blend keeps the contents unchanged here, since canRefill allowed
            // only an empty device or a matching blend.
            device.set(VaporContent.BLEND.get(), blend);
            device.set(VaporContent.VOLUME.get(), VapePenItem.volume(device) + moved);
            int left = VaporData.volume(bottle) - moved;
            ItemStack remainder = left == 0 ? VaporData.emptyGlass(bottle) : bottle.copyWithCount(1);
            if (left > 0) VaporData.setBottleVolume(remainder, left);
            // With stacked bottles, one is consumed and its remainder goes to the player's
            // inventory, or is dropped at the player if it does not fit.
            if (bottle.getCount() == 1) inputs.setItem(0, remainder);
            else { bottle.shrink(1); if (!player.addItem(remainder)) player.drop(remainder, false); }
        } else if (id == 1) {
            if (!canCharge()) return false;
            inputs.removeItem(1, 1);
            // Each redstone adds 20 charge, capped at the maximum; one item is used per click.
            device.set(VaporContent.CHARGE.get(), Math.min(VapePenItem.maxCharge(device), VapePenItem.charge(device) + 20));
        } else if ((id == 2 || id == 3) && isBoxMod()) {
            // Id 2 raises and id 3 lowers wattage by 10 within 10-40, so 35 raised gives 40.
            // Without power control these ids fall through to return false.
            int step = id == 2 ? 10 : -10;
            device.set(VaporContent.WATTAGE.get(), Math.clamp(VapePenItem.wattage(device) + step, 10, 40));
        } else return false;
        // Marks both containers dirty and pushes the new slot contents to the client.
        inputs.setChanged(); inventory.setChanged(); broadcastChanges();
        return true;
    }

    /**
     * On the server, items left in the input slots go back to the player.
     */
    @Override public void removed(Player player) { super.removed(player); if (!player.level().isClientSide) clearContainer(player, inputs); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        // The locked device slot cannot be shift-clicked.
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), copy = stack.copy();
        // Menu slots 0-2 go to the player slots, searched from the end; player items go only to
        // the two input slots (end index 2 is exclusive), filtered by their mayPlace.
        if (index < 3) { if (!moveItemStackTo(stack, 3, slots.size(), true)) return ItemStack.EMPTY; }
        else if (!moveItemStackTo(stack, 0, 2, false)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, stack);
        return copy;
    }
}
