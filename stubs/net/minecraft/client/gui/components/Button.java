// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.components.Button: a rectangle with a message running an OnPress when clicked.
package net.minecraft.client.gui.components;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
public class Button {
    protected static final CreateNarration DEFAULT_NARRATION = Supplier::get;
    protected final OnPress onPress;
    private final int x, y;
    protected int width, height;
    private Component message;
    protected boolean isHovered;
    public boolean active = true, visible = true;
    private Tooltip tooltip;
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
        this.onPress = onPress;
    }
    public final void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        // Hover here also needs the button active, unlike Minecraft, where the bounds alone decide
        // it.
        isHovered = clicked(mouseX, mouseY);
        renderWidget(guiGraphics, mouseX, mouseY, partialTick);
    }
    /**
     * Only the message is drawn, at the top-left corner; Minecraft draws the button sprite and
     * centres the text.
     */
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { guiGraphics.drawString(Minecraft.getInstance().font, getMessage(), x, y, 0xFFFFFF, true); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public Tooltip getTooltip() { return tooltip; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
    /**
     * Ignores keyboard focus, unlike Minecraft.
     */
    public boolean isHoveredOrFocused() { return isHovered; }
    protected boolean clicked(double mouseX, double mouseY) { return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    public void onPress() { onPress.onPress(this); }
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !clicked(mouseX, mouseY)) return false;
        playDownSound(Minecraft.getInstance().getSoundManager());
        onPress();
        return true;
    }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
    public void playDownSound(SoundManager soundManager) { soundManager.play(ResourceLocation.withDefaultNamespace("ui.button.click")); }
    public interface OnPress { void onPress(Button button); }
    public interface CreateNarration { MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultMessage); }
}
