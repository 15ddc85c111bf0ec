// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.TextColor: an RGB text colour, optionally named.
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;

import net.minecraft.ChatFormatting;

public record TextColor(int getValue, String name) {
    public static TextColor fromRgb(int value) { return new TextColor(value & 0xFFFFFF, null); }

    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    public static DataResult<TextColor> parseColor(String text) {
        ChatFormatting format = ChatFormatting.getByName(text);
        try {
            // A hex value above FFFFFF is masked here; Minecraft rejects it as out of range.
            return DataResult.success(text.startsWith("#") ? fromRgb(Integer.parseInt(text.substring(1), 16)) : fromLegacyFormat(format));
        } catch (RuntimeException exception) {
            return DataResult.error(() -> "Invalid color: " + text);
        }
    }

    public String serialize() { return name != null ? name : String.format("#%06X", getValue); }
}
