// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.Font: a fixed-width font of 6 px per character.
package net.minecraft.client.gui;
public class Font {
    public int width(String text) { return text.length() * 6; }
    public String plainSubstrByWidth(String text, int maxWidth) { return text.substring(0, Math.clamp(maxWidth / 6, 0, text.length())); }
}
