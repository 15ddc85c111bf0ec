/*
 * Container menu for a liquid station in one of two modes, blending or extraction, each with its
 * own slot positions and panel height. On the server, the menu shares the station's item handler
 * and data object. On the client, the constructor reads the position and mode from the buffer and
 * starts with an empty handler and 13 data values, which the data slots added at the end keep in
 * step. Buttons, clicks and shift-clicks go to the station. After a server-side click in blending
 * mode that replaces the card stack, the station pulls recipe essences from the player's
 * inventory.
 */
package com.lorvivik.tobacconistmod.vapor;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class LiquidStationMenu extends AbstractContainerMenu {
    public static final int WIDTH = 232;
    public static final int BLEND_PANEL_HEIGHT = 158;
    public static final int EXTRACTION_PANEL_HEIGHT = 112;
    /**
     * The x,y position of each station slot, indexed by slot number; the constructor reads one
     * entry per slot up to SLOT_COUNT, so both layouts need that many rows.
     */
    public static final int[][] BLEND_SLOTS = {
            {14, 36}, {90, 36}, {166, 36},
            {14, 69}, {90, 69}, {166, 69},
            {87, 136}, {137, 136},
            {14, 136}, {61, 76}, {190, 136}
    };
    public static final int[][] EXTRACTION_SLOTS = {
            {14, 40}, {61, 40}, {108, 40},
            {14, 84}, {90, 84}, {166, 84},
            {87, 158},
            {190, 40}, {14, 158}, {61, 76}, {190, 76}
    };

    private final Inventory playerInventory;
    private final BlockPos pos;
    private final boolean blending;
    private final ContainerData data;
    private final ItemStackHandler stationInventory;

    public LiquidStationMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) {
        // Client side: the buffer must hold the block position first and then the mode flag.
        this(id, inventory, buffer.readBlockPos(), buffer.readBoolean(), new ItemStackHandler(LiquidStationEntity.SLOT_COUNT),
                new SimpleContainerData(13));
    }

    public LiquidStationMenu(int id, Inventory inventory, LiquidStationEntity station) {
        // Server side: uses the live handler and data, so slot changes go straight into the
        // station.
        this(id, inventory, station.getBlockPos(), station.isBlending(), station.inventory, station.data);
    }

    private LiquidStationMenu(int id, Inventory inventory, BlockPos pos,
            boolean blending, ItemStackHandler items, ContainerData data) {
        super(VaporContent.STATION_MENU.get(), id);
        this.playerInventory = inventory;
        this.pos = pos;
        this.blending = blending;
        this.data = data;
        this.stationInventory = items;

        for (int slot = 0; slot < LiquidStationEntity.SLOT_COUNT; slot++) {
            var layout = blending ? BLEND_SLOTS : EXTRACTION_SLOTS;
            int x = layout[slot][0], y = layout[slot][1], index = slot;
            addSlot(new SlotItemHandler(items, slot, x, y) {
                @Override
                public boolean isActive() {
                    // Blending hides only the fuel slot; extraction shows the first three slots
                    // plus output, fuel and glass. Inactive slots are also skipped by
                    // quickMoveStack.
                    return blending ? index != LiquidStationEntity.FUEL :
                            index < 3 || index == LiquidStationEntity.OUTPUT || index == LiquidStationEntity.FUEL
                                    || index == LiquidStationEntity.GLASS;
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    // Output and glass refuse placed items, so players can only take from them.
                    return index != LiquidStationEntity.OUTPUT && index != LiquidStationEntity.GLASS && super.mayPlace(stack);
                }
            });
        }

        // Player slots are added after the station slots, so menu indices 0 to SLOT_COUNT-1 are
        // the station and quickMoveStack relies on that split. The rows use inventory indices 9 to
        // 35, and the hotbar 0 to 8 sits 76 below inventoryY.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, 9 + row * 9 + col, 36 + col * 18, inventoryY() + 18 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 36 + col * 18, inventoryY() + 76));
        }

        addDataSlots(data);
    }

    public boolean blending() {
        return blending;
    }

    public int inventoryY() {
        // Gives 160 for blending and 114 for extraction.
        return (blending ? BLEND_PANEL_HEIGHT : EXTRACTION_PANEL_HEIGHT) + 2;
    }

    public int value(int index) {
        return data.get(index);
    }

    public BlockPos pos() {
        return pos;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Accepts only button ids 0 to 7, from a living, non-spectator player who still passes
        // stillValid.
        if (id < 0 || id > 7 || !player.isAlive() || player.isSpectator() || !stillValid(player)) {
            return false;
        }

        if (player.level().getBlockEntity(pos) instanceof LiquidStationEntity station) {
            station.button(id);
            // On the server, button 4 also reports the card stack left in the CARD slot after the
            // station has handled the button.
            if (id == 4 && player instanceof ServerPlayer server) {
                VaporAdvancements.onRecipeSaved(server, station.inventory.getStackInSlot(LiquidStationEntity.CARD));
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while the same handler object is at pos, the mode is unchanged,
        // and the player is within 8 blocks of the block centre (64 squared). A replaced block
        // entity or a mode switch closes it.
        return player.level().getBlockEntity(pos) instanceof LiquidStationEntity station
                && station.inventory == stationInventory
                && station.isBlending() == blending
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64;
    }

    @Override
    public void clicked(int slot, int button, ClickType type, Player player) {
        // Recorded before the click and later compared by identity, so the pull runs only when the
        // slot holds a different stack object afterwards.
        var previousCard = stationInventory.getStackInSlot(LiquidStationEntity.CARD);
        super.clicked(slot, button, type, player);
        pullInsertedRecipeEssences(player, previousCard);
    }

    private void pullInsertedRecipeEssences(Player player, ItemStack previousCard) {
        // Runs only on the server, for the player who opened this menu, in blending mode.
        if (player.level().isClientSide || player.getInventory() != playerInventory || !blending
                || !player.isAlive() || player.isSpectator() || !stillValid(player)
                || stationInventory.getStackInSlot(LiquidStationEntity.CARD) == previousCard) {
            return;
        }

        if (player.level().getBlockEntity(pos) instanceof LiquidStationEntity station) {
            station.pullRecipeEssences(playerInventory);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        var slot = slots.get(index);
        if (!slot.isActive() || !slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        var previousCard = stationInventory.getStackInSlot(LiquidStationEntity.CARD);
        var original = slot.getItem();
        var copy = original.copy();
        if (index < LiquidStationEntity.SLOT_COUNT) {
            // Moves station items into player slots, searching from the last slot added, which is
            // the end of the hotbar.
            if (!moveItemStackTo(original, LiquidStationEntity.SLOT_COUNT, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            boolean moved = false;
            // Tries each station slot on its own so inactive or refusing slots are skipped
            // individually; stops once the stack is used up.
            for (int i = 0; i < LiquidStationEntity.SLOT_COUNT && !original.isEmpty(); i++) {
                var target = slots.get(i);
                // Blending slots 3 to 5 must also pass the station's canLoadBottle check.
                if (blending && i >= 3 && i < 6
                        && player.level().getBlockEntity(pos) instanceof LiquidStationEntity station
                        && !station.canLoadBottle(i, original)) {
                    continue;
                }

                if (target.isActive() && target.mayPlace(original)) {
                    moved |= moveItemStackTo(original, i, i + 1, false);
                }
            }

            if (!moved) {
                return ItemStack.EMPTY;
            }
        }

        if (original.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // The essence pull comes after the move, so it sees the card slot's final content.
        slot.onTake(player, original);
        pullInsertedRecipeEssences(player, previousCard);
        return copy;
    }
}
