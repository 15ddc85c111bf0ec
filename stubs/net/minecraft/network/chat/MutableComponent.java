// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.MutableComponent: a component that can be appended to and styled.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(ComponentContents contents) { this.contents = contents; }

    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }

    public ComponentContents getContents() { return contents; }

    public List<Component> getSiblings() { return siblings; }

    public Style getStyle() { return style; }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    public MutableComponent withColor(int rgb) { return setStyle(style.withColor(rgb)); }

    public boolean equals(Object o) {
        return o instanceof MutableComponent other && contents.equals(other.contents) && style.equals(other.style) && siblings.equals(other.siblings);
    }

    /**
     * Hashes only the contents, while Minecraft's hash also covers style and siblings.
     */
    public int hashCode() { return contents.hashCode(); }

    public String toString() { return contents + "" + style + siblings; }
}
