/*
 * Shared client GUI pieces for the vapor screens: texture locations, text colors, blit helpers for
 * panels and the player inventory, and the Control button. A Control draws either a 22-pixel
 * selector frame or an 18-pixel action button. When CreateCompat.loaded() is true it uses Create's
 * widget and icon sheets; otherwise it uses the mod's own sheets and falls back to short text. The
 * label supplier is read again on every render, so button text follows changing state. A second
 * action is reached by right-click, by a left-click on a selector's left edge, or by scrolling
 * down.
 */
package com.lorvivik.tobacconistmod.vapor.client;

import com.lorvivik.tobacconistmod.compat.create.CreateCompat;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

final class VaporGui {
    static final ResourceLocation BENCH = texture("vapor_blending_bench");
    static final ResourceLocation LEGACY = texture("vapor_legacy_extraction");
    static final ResourceLocation PEN = texture("vapor_pen");
    static final ResourceLocation BOX = texture("vapor_box");
    private static final ResourceLocation INVENTORY = texture("player_inventory");
    private static final ResourceLocation SELECTOR = texture("production_monitor_widgets");
    private static final ResourceLocation VALUE_FRAMES = texture("vapor_selectors");
    /**
     * These two locations are in Create's namespace and are only drawn when CreateCompat.loaded()
     * is true.
     */
    private static final ResourceLocation WIDGETS = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/widgets.png");
    private static final ResourceLocation ICONS = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/icons.png");

    /**
     * RGB values without an alpha byte.
     */
    static final int TEXT = 0xE3DACE, TITLE = 0x592424;
    private VaporGui() {}
    private static ResourceLocation texture(String path) {
        return ResourceLocation.fromNamespaceAndPath("tobacconistmod", "textures/gui/" + path + ".png");
    }
    /**
     * Passing w and h as the texture size draws the whole image at 1:1, so the texture must be
     * exactly w by h.
     */
    static void panel(GuiGraphics gui, ResourceLocation texture, int x, int y, int w, int h) {
        gui.blit(texture, x, y, 0, 0, w, h, w, h);
    }
    /**
     * Draws the top-left 176x108 region of a 256x256 sheet.
     */
    static void inventory(GuiGraphics gui, int x, int y) {
        gui.blit(INVENTORY, x, y, 0, 0, 176, 108, 256, 256);
    }

    static final class Control extends Button {
        private final Supplier<Component> label;
        private final Runnable secondary;
        private final int iconX, iconY;
        private final boolean selector;
        private final Supplier<Boolean> selected;

        Control(int x, int y, int w, Supplier<Component> label, Runnable press, Runnable secondary) {
            this(x, y, w, label, press, secondary, false);
        }
        Control(int x, int y, int w, Supplier<Component> label, Runnable press, Runnable secondary, boolean selector) {
            this(x, y, w, label, press, secondary, -1, -1, selector, () -> false);
        }
        /**
         * Icon button with a fixed 18-pixel width, a constant label and no secondary action. iconX
         * and iconY pick the icon cell, and selected can switch the icon.
         */
        Control(int x, int y, int iconX, int iconY, Component label, Runnable press, Supplier<Boolean> selected) {
            this(x, y, 18, () -> label, press, null, iconX, iconY, false, selected);
        }

        private Control(int x, int y, int w, Supplier<Component> label, Runnable press, Runnable secondary,
                int iconX, int iconY, boolean selector, Supplier<Boolean> selected) {
            // Height is 22 for selectors and 18 otherwise. The message set here is only the
            // initial one, because renderWidget replaces it.
            super(x, y, w, selector ? 22 : 18, label.get(), b -> press.run(), DEFAULT_NARRATION);
            this.label = label;
            this.secondary = secondary;
            this.iconX = iconX;
            this.iconY = iconY;
            this.selector = selector;
            this.selected = selected;
        }

        @Override protected void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            setMessage(label.get());
            if (selector) drawSelector(gui);
            else drawAction(gui);
            if (iconX >= 0 && CreateCompat.loaded()) {
                // On the iconY 80 row, a selected state swaps the icon to column 16, making that
                // row a two-state toggle.
                int icon = iconY == 80 && selected.get() ? 16 : iconX;
                gui.blit(ICONS, getX() + 1, getY() + 1, icon, iconY, 16, 16, 256, 256);
                return;
            }
            String text = getMessage().getString();
            // Without Create, an icon button shows text instead: "x" for icon column 16, "II" or
            // ">" on row 80 depending on selected, otherwise the label's first character.
            if (iconX >= 0) text = iconX == 16 ? "x" : iconY == 80 ? selected.get() ? "II" : ">" : text.substring(0, 1);
            Font font = Minecraft.getInstance().font;
            // Text is cut to the width minus 6 pixels of padding, then centered horizontally.
            // Vertical centering assumes an 8-pixel line.
            String visible = font.plainSubstrByWidth(text, getWidth() - 6);
            int color = active ? 0x202020 : 0x303030;
            gui.drawString(font, visible, getX() + (getWidth() - font.width(visible)) / 2,
                    getY() + (getHeight() - 8) / 2, color, false);
        }
        /**
         * Three-slice frame: an 8-pixel left cap, a 99-pixel middle strip stretched to width minus
         * 16, and an 8-pixel right cap. At width 60 the middle is drawn 44 pixels wide. Hover
         * reads the second half of the 230-wide sheet at u 115.
         */
        private void drawSelector(GuiGraphics gui) {
            int u = isHoveredOrFocused() ? 115 : 0;
            gui.blit(VALUE_FRAMES, getX(), getY(), u, 0, 8, 22, 230, 22);
            gui.blit(VALUE_FRAMES, getX() + 8, getY(), getWidth() - 16, 22, u + 8, 0, 99, 22, 230, 22);
            gui.blit(VALUE_FRAMES, getX() + getWidth() - 8, getY(), u + 107, 0, 8, 22, 230, 22);
        }
        private void drawAction(GuiGraphics gui) {
            ResourceLocation texture = CreateCompat.loaded() ? WIDGETS : SELECTOR;
            // With Create, the u offset is 90 when inactive, 72 when selected, 18 when hovered and
            // 0 otherwise. Without Create, only hover changes it, and row 22 of a 256x64 sheet is
            // used.
            int u = CreateCompat.loaded() ? !active ? 90 : selected.get() ? 72 : isHoveredOrFocused() ? 18 : 0 : isHoveredOrFocused() ? 18 : 0;
            int v = CreateCompat.loaded() ? 0 : 22, height = CreateCompat.loaded() ? 256 : 64;
            gui.blit(texture, getX(), getY(), u, v, 3, 18, 256, height);
            // The 12-pixel middle of the source is stretched between 3-pixel end caps to fill
            // width minus 6.
            gui.blit(texture, getX() + 3, getY(), getWidth() - 6, 18, u + 3, v, 12, 18, 256, height);
            gui.blit(texture, getX() + getWidth() - 3, getY(), u + 15, v, 3, 18, 256, height);
        }
        /**
         * Only active, visible selectors react to the wheel. Scrolling down runs secondary when
         * there is one. Scrolling up, or scrolling down with no secondary, runs the normal press.
         * Returning true consumes the scroll.
         */
        @Override public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
            if (selector && active && visible && clicked(mouseX, mouseY) && deltaY != 0) {
                if (deltaY < 0 && secondary != null) secondary.run();
                else onPress();
                return true;
            }
            return false;
        }
        @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // The secondary action fires on a right-click, or on a left-click within the leftmost
            // 10 pixels of a selector, and plays the click sound itself. Every other click goes to
            // Button's default handling.
            if (secondary != null && active && visible && clicked(mouseX, mouseY)
                    && (button == 1 || button == 0 && selector && mouseX < getX() + 10)) {
                playDownSound(Minecraft.getInstance().getSoundManager());
                secondary.run();
                return true;
            }
            return super.mouseClicked(mouseX, mouseY, button);
        }
    }
}
