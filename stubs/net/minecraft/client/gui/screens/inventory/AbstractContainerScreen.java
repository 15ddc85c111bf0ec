// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a menu screen with slots.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY = imageHeight - 94;
    protected int leftPos;
    protected int topPos;
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
    }

    @Override
    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    // Labels are drawn in coordinates relative to leftPos/topPos, as the real pose translation would place them.
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        hoveredSlot = findSlot(mouseX, mouseY);
        for (Slot slot : menu.slots) {
            if (slot.isActive() && slot.hasItem()) guiGraphics.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        renderLabels(guiGraphics, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        guiGraphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    protected void renderTooltip(GuiGraphics guiGraphics, int x, int y) {
        if (hoveredSlot != null && hoveredSlot.hasItem()) {
            guiGraphics.renderComponentTooltip(font, List.of(hoveredSlot.getItem().getHoverName()), x, y);
        }
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double sx = mouseX - leftPos - slot.x, sy = mouseY - topPos - slot.y;
            if (slot.isActive() && sx >= -1 && sx < 17 && sy >= -1 && sy < 17) return slot;
        }
        return null;
    }

    // Widgets take the click first; otherwise a click on a slot goes to the server menu as a pickup (quick move with shift).
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        if (slot == null || minecraft.player == null) return false;
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, menu.slots.indexOf(slot), button,
                hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
        return true;
    }

    @Override
    public void onClose() {
        if (minecraft.player != null) minecraft.player.closeContainer();
        super.onClose();
    }
}
