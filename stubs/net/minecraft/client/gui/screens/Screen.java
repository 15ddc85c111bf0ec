// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.Screen: widgets, rendering and input routing.
package net.minecraft.client.gui.screens;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> children = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; font = minecraft.font; this.width = width; this.height = height;
        children.clear();
        init();
    }
    protected void init() {}
    public void tick() {}
    public void removed() {}
    /**
     * Draws nothing here; Minecraft dims or blurs the background.
     */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}
    public void onClose() { minecraft.setScreen(null); }
    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }
    public List<Button> children() { return children; }
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) { renderBackground(guiGraphics, mouseX, mouseY, partialTick); for (Button child : List.copyOf(children)) child.render(guiGraphics, mouseX, mouseY, partialTick); }
    // The first child that takes the input ends the routing.
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return children.stream().anyMatch(child -> child.mouseClicked(mouseX, mouseY, button)); }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return children.stream().anyMatch(child -> child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)); }
}
