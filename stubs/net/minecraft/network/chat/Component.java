// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.Component: styled text made of contents and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    // The contents' text (a translation resolved through Language) followed by every sibling's string.
    default String getString() {
        StringBuilder out = new StringBuilder();
        ComponentContents contents = getContents();
        if (contents instanceof PlainTextContents plain) out.append(plain.text());
        else if (contents instanceof TranslatableContents translatable) out.append(translatable.resolve());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    default String getString(int maxLength) {
        String text = getString();
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    default MutableComponent plainCopy() {
        return MutableComponent.create(getContents());
    }

    default MutableComponent copy() {
        return new MutableComponent(getContents(), new ArrayList<>(getSiblings()), getStyle());
    }

    static Component nullToEmpty(String text) {
        return text != null ? literal(text) : CommonComponents.EMPTY;
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(PlainTextContents.create(text));
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, null, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent translatableWithFallback(String key, String fallback) {
        return MutableComponent.create(new TranslatableContents(key, fallback, new Object[0]));
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }

    static MutableComponent empty() {
        return MutableComponent.create(PlainTextContents.EMPTY);
    }
}
