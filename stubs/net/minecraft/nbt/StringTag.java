// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.StringTag: a string tag.
package net.minecraft.nbt;

public record StringTag(String getAsString) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }

    public byte getId() { return TAG_STRING; }

    public StringTag copy() { return this; }

    /**
     * Wraps the text in double quotes without escaping, unlike Minecraft, whose StringTag escapes
     * quotes and backslashes.
     */
    public String toString() { return '"' + getAsString + '"'; }
}
