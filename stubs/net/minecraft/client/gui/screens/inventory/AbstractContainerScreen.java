// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a menu screen.
package net.minecraft.client.gui.screens.inventory;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176, imageHeight = 166, titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY = imageHeight - 94, leftPos, topPos;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }
    public T getMenu() { return menu; }
    @Override protected void init() {
        leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2;
    }
    @Override public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { renderBg(guiGraphics, partialTick, mouseX, mouseY); }
    // Labels are drawn relative to leftPos/topPos, as the real pose translation would place them.
    @Override public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Only slot items are drawn; Minecraft also draws slot highlights, the carried stack and
        // tooltips.
        for (Slot slot : menu.slots) if (slot.hasItem()) guiGraphics.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        renderLabels(guiGraphics, mouseX, mouseY);
    }
    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        guiGraphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }
    /**
     * Draws nothing here; Minecraft shows the hovered slot item's tooltip.
     */
    protected void renderTooltip(GuiGraphics guiGraphics, int x, int y) {}
    @Override public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }
}
