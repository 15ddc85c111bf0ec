// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.Component: styled text made of contents and siblings.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    // The contents' text (a translation resolved through Language) followed by every sibling's string.
    default String getString() {
        // Only translatable and plain-text contents are handled; any other contents fail the cast,
        // unlike Minecraft, whose getString visits every kind of contents.
        StringBuilder out = new StringBuilder(getContents() instanceof TranslatableContents translatable ? translatable.resolve() : ((PlainTextContents) getContents()).text());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = MutableComponent.create(getContents()).setStyle(getStyle());
        getSiblings().forEach(copy::append);
        return copy;
    }

    static MutableComponent literal(String text) { return MutableComponent.create(new PlainTextContents.LiteralContents(text)); }

    static MutableComponent translatable(String key, Object... args) { return translatableWithFallback(key, null, args); }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }

    static MutableComponent empty() { return literal(""); }
}
