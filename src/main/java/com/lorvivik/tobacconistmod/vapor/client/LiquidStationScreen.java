/*
 * Draws the liquid station container in one of two layouts, chosen by menu.blending(). The
 * extraction layout shows only the panel, the inventory and fixed labels. The blending layout adds
 * controls whose actions send numbered button clicks through the game mode. Each frame it reads
 * synced menu values and the client-side block entity's tanks to draw fill bars, ghost items,
 * labels and hover tooltips. A blend stored on the recipe card in the card slot overrides the live
 * ratio and strength values for display.
 */
package com.lorvivik.tobacconistmod.vapor.client;

import com.lorvivik.tobacconistmod.datagen.items.custom.BottledMolassesFlavors;
import com.lorvivik.tobacconistmod.vapor.LiquidBlend;
import com.lorvivik.tobacconistmod.vapor.LiquidStationEntity;
import com.lorvivik.tobacconistmod.vapor.LiquidStationMenu;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import com.lorvivik.tobacconistmod.vapor.VaporData;

import java.util.ArrayList;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class LiquidStationScreen extends AbstractContainerScreen<LiquidStationMenu> {
    /**
     * These are assigned only by init in blending mode. render touches them only inside its
     * blending branch, so they stay null and unused in the extraction layout.
     */
    private VaporGui.Control saveButton, blendButton, clearButton;

    public LiquidStationScreen(LiquidStationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The image height leaves 108 pixels below the menu's inventory offset for the player
        // inventory. The inventory label sits 6 pixels below that offset.
        imageWidth = LiquidStationMenu.WIDTH; imageHeight = menu.inventoryY() + 108; inventoryLabelX = 36; inventoryLabelY = menu.inventoryY() + 6;
    }

    private Component text(String key) { return Component.translatable("tobacconistmod.vapor." + key); }

    /**
     * Sends the button id to the server for this container, where the menu decides what the id
     * does.
     */
    private void click(int id) { minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id); }

    /**
     * Returns null when the card slot's item has no blend component, for example when the slot is
     * empty or the card was never saved.
     */
    private LiquidBlend saved() { return menu.slots.get(LiquidStationEntity.CARD).getItem().get(VaporContent.BLEND.get()); }

    /**
     * A saved card takes priority over menu value 2. For example, a card with 70 percent vegetable
     * makes the ratio control read "70 / 30" whatever the live value is.
     */
    private int vg() { LiquidBlend saved = saved(); return saved == null ? menu.value(2) : saved.vegetablePercent(); }

    private int strength() { LiquidBlend saved = saved(); return saved == null ? menu.value(3) : saved.strength(); }

    private VaporGui.Control icon(int id, int x, int y, int u, int v, String name) {
        VaporGui.Control button = new VaporGui.Control(
                leftPos + x, topPos + y, u, v, text(name), () -> click(id), () -> id == 3 && menu.value(4) == 1);
        button.setTooltip(Tooltip.create(text(name)));
        addRenderableWidget(button);
        return button;
    }

    @Override
    protected void init() {
        super.init();
        if (!menu.blending()) return;
        // The label supplier is called again on each render, so the text follows changes to the
        // card or the synced values. The two actions send ids 1 and 0.
        VaporGui.Control ratio = new VaporGui.Control(leftPos + 14, topPos + 100, 95,
                () -> Component.literal(vg() + " / " + (100 - vg())), () -> click(1), () -> click(0), true);
        ratio.setTooltip(Tooltip.create(text("ratio_control")));
        addRenderableWidget(ratio);
        // The label key is built from the current strength number, and the two actions send ids 2
        // and 7.
        VaporGui.Control nic = new VaporGui.Control(leftPos + 116, topPos + 100, 68,
                () -> text("strength." + strength()), () -> click(2), () -> click(7), true);
        nic.setTooltip(Tooltip.create(text("nicotine_control")));
        addRenderableWidget(nic);
        // Icon buttons use ids 3 to 6. Only the save, blend and clear buttons are kept, because
        // render toggles their state.
        icon(3, 210, 102, 0, 80, "auto_button");
        saveButton = icon(4, 36, 135, 48, 160, "save_card");
        blendButton = icon(5, 160, 135, 112, 32, "blend_button");
        clearButton = icon(6, 61, 135, 16, 0, "clear_flavors");
    }

    private LiquidStationEntity station() {
        // Looks the block entity up again on every call. It returns null when there is no client
        // level or the block at the menu position is not a liquid station, so every caller checks
        // for null.
        return minecraft.level != null && minecraft.level.getBlockEntity(menu.pos()) instanceof LiquidStationEntity station ? station : null;
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partial, int mouseX, int mouseY) {
        // The panel height differs by mode, while the inventory is drawn at the menu's offset in
        // both modes.
        VaporGui.panel(gui, menu.blending() ? VaporGui.BENCH : VaporGui.LEGACY, leftPos, topPos, imageWidth,
                menu.blending() ? LiquidStationMenu.BLEND_PANEL_HEIGHT : LiquidStationMenu.EXTRACTION_PANEL_HEIGHT);
        VaporGui.inventory(gui, leftPos + 28, topPos + menu.inventoryY());
        if (!menu.blending()) return;
        // Slots 0 to 2 are base ingredient tanks read through menu values 6 to 8. Slots 3 to 5 are
        // essence tanks whose amounts come from values 9 to 11 and whose flavors come from the
        // block entity.
        for (int i = 0; i < 6; i++) {
            int sx = leftPos + LiquidStationMenu.BLEND_SLOTS[i][0];
            int sy = topPos + LiquidStationMenu.BLEND_SLOTS[i][1];
            int bx = sx + 22;
            int by = sy + 14;
            if (i < 3 && menu.value(6 + i) > 0) {
                gui.fill(bx, by, bx + 40, by + 3, 0xFF302C29);
                // The bar is 40 pixels wide and filled in proportion to the amount clamped to 0 to
                // 2000. For example, 500 fills 500 * 40 / 2000 = 10 pixels.
                gui.fill(bx, by, bx + Math.clamp(menu.value(6 + i), 0, 2000) * 40 / 2000, by + 3, 0xFFB3C3A3);
            }
            // When a base slot is empty but its tank holds liquid, a fake item of the matching
            // ingredient is drawn so the slot still shows its contents.
            if (i < 3 && !menu.slots.get(i).hasItem() && menu.value(6 + i) > 0) {
                Supplier<Item> ingredient = i == 0 ? VaporContent.VEGETABLE_BASE : i == 1
                        ? VaporContent.CLEAR_BASE : VaporContent.NICOTINE_EXTRACT;
                gui.renderFakeItem(new ItemStack(ingredient.get()), sx, sy);
            }
            if (i >= 3 && !menu.slots.get(i).hasItem() && station() != null) {
                LiquidBlend blend = VaporData.blend(station().tanks[i].getFluid());
                if (blend == null) continue;
                // Walks the flavor enum in declaration order and draws only the first flavor the
                // blend contains, then breaks.
                for (BottledMolassesFlavors flavor : BottledMolassesFlavors.values()) {
                    if (!blend.flavors().containsKey(flavor.getFlavorPath())) continue;
                    ItemStack ghost = new ItemStack(flavor.getEssenceItem());
                    gui.renderFakeItem(ghost, sx, sy);
                    // One dose is 250 units, so 750 gives 3. A count of exactly 1 passes null, so
                    // no number is drawn.
                    int doses = menu.value(6 + i) / 250;
                    gui.renderItemDecorations(font, ghost, sx, sy, doses == 1 ? null : String.valueOf(doses));
                    break;
                }
            }
        }
    }

    private void label(GuiGraphics gui, String key, int x, int y, int width) {
        gui.drawString(font, font.plainSubstrByWidth(text(key).getString(), width), x, y, VaporGui.TEXT, false);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        String heading = font.plainSubstrByWidth(title.getString(), imageWidth - 16);
        gui.drawString(font, heading, (imageWidth - font.width(heading)) / 2, 4, VaporGui.TITLE, false);
        gui.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, VaporGui.TITLE, false);
        // The extraction layout has no dynamic text and stops after its fixed labels.
        if (!menu.blending()) {
            label(gui, "input_label", 14, 26, 43);
            label(gui, "reagent_label", 61, 26, 44);
            label(gui, "bottle_label", 108, 26, 48);
            label(gui, "output_label", 190, 26, 40);
            label(gui, "fuel_label", 61, 63, 44);
            label(gui, "glass_label", 190, 63, 40);
            label(gui, "extracting", 86, 82, 92);
            return;
        }
        String[] names = {"vegetable_label", "clear_label", "nicotine_label"};
        for (int i = 0; i < 3; i++) {
            int x = LiquidStationMenu.BLEND_SLOTS[i][0];
            label(gui, names[i], x, 22, 62);
            // A tank at zero shows the translated empty text instead of the number 0.
            String amount = menu.value(6 + i) == 0 ? text("empty_label").getString() : String.valueOf(menu.value(6 + i));
            gui.drawString(font, font.plainSubstrByWidth(amount, 40), x + 22, 38, VaporGui.TEXT, false);
        }
        label(gui, "essences_label", 14, 56, 100);
        for (int i = 3; i < 6; i++) {
            int x = LiquidStationMenu.BLEND_SLOTS[i][0];
            LiquidBlend blend = station() == null ? null : VaporData.blend(station().tanks[i].getFluid());
            if (blend == null || blend.flavors().isEmpty()) {
                gui.drawString(font, text("empty_label"), x + 22, 74, 0x9D958C, false);
            } else {
                // Uses the first key in the flavor map's iteration order, so with several flavors
                // only one name shows here.
                String name = VaporData.flavorName(blend.flavors().keySet().iterator().next()).getString();
                gui.drawString(font, fit(name, 40), x + 22, 74, VaporGui.TEXT, false);
            }
        }
        label(gui, "ratio_label", 14, 89, 95);
        label(gui, "nicotine_label", 116, 89, 68);
        label(gui, "auto_button", 205, 89, 26);
        label(gui, "card_label", 14, 124, 55);
        label(gui, "empty_bottles", 82, 124, 50);
        label(gui, "output_label", 137, 124, 44);
        label(gui, "glass_label", 190, 124, 40);
    }

    private String fit(String value, int width) {
        // When the text is too wide, it is cut to the width minus the width of "..." and the dots
        // are appended, so the result still fits inside the given width.
        return font.width(value) <= width ? value : font.plainSubstrByWidth(value, width - font.width("...")) + "...";
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partial) {
        // Button states are set before super.render draws the widgets, so each frame reflects the
        // latest synced values and slot contents.
        if (menu.blending()) {
            ItemStack card = menu.slots.get(LiquidStationEntity.CARD).getItem();
            LiquidStationEntity station = station();
            saveButton.active = card.is(VaporContent.RECIPE_CARD.get());
            // Blending is enabled only when slot 6 holds empty glass, the output slot is empty,
            // the station resolves, and the station reports enough ingredients for the desired
            // blend at that bottle's capacity.
            blendButton.active = VaporData.isEmptyGlass(menu.slots.get(6).getItem()) && !menu.slots.get(LiquidStationEntity.OUTPUT).hasItem()
                    && station != null && station.hasIngredients(station.desiredBlend(menu.value(2), menu.value(3), card),
                            VaporData.bottleCapacity(menu.slots.get(6).getItem()));
            // Since && binds tighter than ||, the clear button shows when any essence tank holds
            // liquid, when the saved card has flavors, or when menu value 4 is nonzero.
            clearButton.visible = menu.value(9) + menu.value(10) + menu.value(11) > 0
                    || saved() != null && !saved().flavors().isEmpty() || menu.value(4) != 0;
        }
        super.render(gui, mouseX, mouseY, partial);
        renderTooltip(gui, mouseX, mouseY);
        if (!menu.blending()) return;
        for (int i = 0; i < 6; i++) {
            int x = leftPos + LiquidStationMenu.BLEND_SLOTS[i][0];
            int y = topPos + LiquidStationMenu.BLEND_SLOTS[i][1];
            // The hover area is 62 by 18 pixels from the slot corner, covering the slot and its
            // bar. A slot holding an item is skipped so the normal item tooltip is used instead.
            if (mouseX < x || mouseX > x + 62 || mouseY < y || mouseY > y + 18 || menu.slots.get(i).hasItem()) continue;
            ArrayList<Component> lines = new ArrayList<>();
            if (i >= 3 && station() != null) {
                LiquidBlend blend = VaporData.blend(station().tanks[i].getFluid());
                if (blend != null) blend.flavors().keySet().forEach(flavor -> lines.add(VaporData.flavorName(flavor)));
                lines.add(Component.translatable("tobacconistmod.vapor.essence_doses", menu.value(6 + i) / 250));
            } else lines.add(Component.literal(menu.value(6 + i) + " / 2000 mB"));
            gui.renderComponentTooltip(font, lines, mouseX, mouseY);
        }
    }
}
