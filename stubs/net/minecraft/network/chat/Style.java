// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.Style: colour and format flags of a component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only colour and five flags; Minecraft's Style also carries font, insertion and click and
 * hover events.
 */
public record Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    public TextColor getColor() { return color; }

    public boolean isEmpty() { return equals(EMPTY); }

    public Style withColor(TextColor color) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated); }

    public Style withColor(ChatFormatting format) { return withColor(TextColor.fromLegacyFormat(format)); }

    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case RESET -> EMPTY;
            default -> withColor(format);
        };
    }
}
