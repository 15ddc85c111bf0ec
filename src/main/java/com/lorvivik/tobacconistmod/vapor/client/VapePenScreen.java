/*
 * Draws the screen for a vape pen menu, with a taller layout when the menu holds a box mod. Refill
 * and charge buttons send button ids 0 and 1 to the server. The box mod layout adds a wattage
 * control sending ids 2 and 3, plus a puff count. The liquid and charge gauges and their numbers
 * are read each frame from the pen stack through VapePenItem's static accessors. render refreshes
 * whether the two buttons are usable before drawing.
 */
package com.lorvivik.tobacconistmod.vapor.client;

import com.lorvivik.tobacconistmod.vapor.VapePenItem;
import com.lorvivik.tobacconistmod.vapor.VapePenMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class VapePenScreen extends AbstractContainerScreen<VapePenMenu> {
    private VaporGui.Control refillButton, chargeButton;

    public VapePenScreen(VapePenMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 176;
        // The box mod layout is 32 pixels taller, which moves the panel, the inventory and its
        // label down by the same amount.
        imageHeight = menu.isBoxMod() ? 254 : 222;
        inventoryLabelX = 8;
        inventoryLabelY = menu.isBoxMod() ? 152 : 120;
    }

    private Component text(String key) {
        return Component.translatable("tobacconistmod.vapor." + key);
    }

    @Override
    protected void init() {
        super.init();
        refillButton = new VaporGui.Control(leftPos + 18, topPos + 86, 64, () -> text("refill"),
                () -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0), null);
        chargeButton = new VaporGui.Control(leftPos + 95, topPos + 86, 64, () -> text("charge"),
                () -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 1), null);
        refillButton.setTooltip(Tooltip.create(text("refill_detail")));
        // The tooltip value is 2000 divided by the pen's maximum charge. For example, a maximum of
        // 400 gives 5.
        chargeButton.setTooltip(Tooltip.create(Component.translatable("tobacconistmod.vapor.device_charge_detail",
                2000 / VapePenItem.maxCharge(menu.pen()))));
        addRenderableWidget(refillButton);
        addRenderableWidget(chargeButton);
        // Only the box mod layout adds the wattage control. The plain pen layout stops here with
        // two buttons.
        if (!menu.isBoxMod()) return;
        // The label supplier reads the wattage from the pen on each render, so it updates after
        // clicks without rebuilding the widget.
        VaporGui.Control wattage = new VaporGui.Control(leftPos + 18, topPos + 114, 68,
                () -> Component.translatable("tobacconistmod.vapor.wattage", VapePenItem.wattage(menu.pen())),
                () -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 2),
                () -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 3), true);
        wattage.setTooltip(Tooltip.create(text("wattage_detail")));
        addRenderableWidget(wattage);
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partial, int mouseX, int mouseY) {
        boolean box = menu.isBoxMod();
        // The panel is 144 pixels tall for a box mod and 112 for a pen, and the inventory starts 2
        // pixels below it.
        VaporGui.panel(gui, box ? VaporGui.BOX : VaporGui.PEN, leftPos, topPos, 176, box ? 144 : 112);
        VaporGui.inventory(gui, leftPos, topPos + (box ? 146 : 114));
        gauge(gui, 18, VapePenItem.volume(menu.pen()), VapePenItem.capacity(menu.pen()), 0xFFAAC6C4);
        gauge(gui, 95, VapePenItem.charge(menu.pen()), VapePenItem.maxCharge(menu.pen()), 0xFFBB7575);
    }

    private void gauge(GuiGraphics gui, int x, int amount, int capacity, int color) {
        gui.fill(leftPos + x, topPos + 75, leftPos + x + 64, topPos + 78, 0xFF302C29);
        // Fills in proportion to the amount clamped to the capacity over a 64-pixel track. For
        // example, 30 of 120 fills 30 * 64 / 120 = 16 pixels.
        gui.fill(leftPos + x, topPos + 75, leftPos + x + Math.clamp(amount, 0, capacity) * 64 / capacity, topPos + 78, color);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        String heading = font.plainSubstrByWidth(title.getString(), imageWidth - 16);
        gui.drawString(font, heading, (imageWidth - font.width(heading)) / 2, 4, VaporGui.TITLE, false);
        gui.drawString(font, text("liquid_label"), 26, 30, VaporGui.TEXT, false);
        gui.drawString(font, text("redstone_label"), 119, 30, VaporGui.TEXT, false);
        gui.drawString(font, VapePenItem.volume(menu.pen()) + "/" + VapePenItem.capacity(menu.pen()) + " mB",
                18, 64, VaporGui.TEXT, false);
        gui.drawString(font, VapePenItem.chargePercent(menu.pen()) + "%", 95, 64, VaporGui.TEXT, false);
        if (menu.isBoxMod()) {
            gui.drawString(font, text("puffs_label"), 95, 114, VaporGui.TEXT, false);
            gui.drawString(font, Integer.toString(VapePenItem.puffCount(menu.pen())), 95, 126, VaporGui.TEXT, false);
        }
        gui.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, VaporGui.TITLE, false);
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partial) {
        // Set before super.render so the drawn buttons match the menu's current state.
        refillButton.active = menu.canRefill();
        chargeButton.active = menu.canCharge();
        super.render(gui, mouseX, mouseY, partial);
        renderTooltip(gui, mouseX, mouseY);
    }
}
