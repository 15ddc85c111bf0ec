// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.TextColor: an RGB text colour, optionally named.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.ChatFormatting;

public final class TextColor {
    public static final Codec<TextColor> CODEC = Codec.STRING.comapFlatMap(TextColor::parseColor, TextColor::serialize);

    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int value) {
        return new TextColor(value, null);
    }

    public static TextColor fromLegacyFormat(ChatFormatting format) {
        Integer color = format.getColor();
        return format.isColor() && color != null ? new TextColor(color, format.getName()) : null;
    }

    public static DataResult<TextColor> parseColor(String text) {
        if (text.startsWith("#")) {
            try {
                return DataResult.success(fromRgb(Integer.parseInt(text.substring(1), 16)));
            } catch (NumberFormatException exception) {
                return DataResult.error(() -> "Invalid color value: " + text);
            }
        }
        ChatFormatting format = ChatFormatting.getByName(text);
        TextColor color = format == null ? null : fromLegacyFormat(format);
        return color != null ? DataResult.success(color) : DataResult.error(() -> "Invalid color name: " + text);
    }

    public int getValue() {
        return value;
    }

    public String serialize() {
        return name != null ? name : String.format(java.util.Locale.ROOT, "#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TextColor other && value == other.value && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return 31 * value + java.util.Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
