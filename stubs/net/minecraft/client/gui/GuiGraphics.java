// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.GuiGraphics: records what is drawn instead of drawing it.
package net.minecraft.client.gui;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
/**
 * Nothing reaches the screen here; each call is only appended to the public lists.
 */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}
    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v) {}
    public record Fill(int minX, int minY, int maxX, int maxY, int color) {}
    public record DrawnItem(ItemStack stack, int x, int y, String decoration) {}
    public final List<Text> strings = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<DrawnItem> items = new ArrayList<>();
    public final List<List<Component>> tooltips = new ArrayList<>();
    /**
     * Texture sizes are dropped from the record, unlike Minecraft, which uses them to map UVs.
     */
    public void blit(ResourceLocation atlas, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) { blits.add(new Blit(atlas, x, y, width, height, uOffset, vOffset)); }
    public void blit(ResourceLocation atlas, int x, int y, int width, int height, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) { blits.add(new Blit(atlas, x, y, width, height, uOffset, vOffset)); }
    public void fill(int minX, int minY, int maxX, int maxY, int color) { fills.add(new Fill(minX, minY, maxX, maxY, color)); }
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(new Text(text, x, y, color));
        return x + font.width(text);
    }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }
    public void renderItem(ItemStack stack, int x, int y) { items.add(new DrawnItem(stack, x, y, null)); }
    public void renderFakeItem(ItemStack stack, int x, int y) { items.add(new DrawnItem(stack, x, y, null)); }
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) { items.add(new DrawnItem(stack, x, y, text)); }
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) { tooltips.add(List.copyOf(lines)); }
}
