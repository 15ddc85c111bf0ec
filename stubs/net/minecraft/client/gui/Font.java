// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.Font: a fixed-width font of 6 px per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    // The longest prefix no wider than maxWidth.
    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.clamp(maxWidth / 6, 0, text.length());
        return text.substring(0, chars);
    }
}
