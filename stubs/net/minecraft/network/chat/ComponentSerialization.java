// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.ComponentSerialization: codecs for components (text/translate/with/extra/style).
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class ComponentSerialization {
    private static final String[] FLAGS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};
    public static final Codec<Component> CODEC = new Codec<>() {
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) { return DataResult.success(write(ops, input, true)); }

        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            try {
                return DataResult.success(Pair.of(read(ops, input), ops.empty()));
            } catch (RuntimeException exception) {
                return DataResult.error(() -> "Not a component: " + input);
            }
        }
    };

    /**
     * Handles only literal or translated contents plus colour and the five flags; Minecraft's
     * codec also writes font, insertion, click and hover events and other content kinds.
     */
    private static <T> T write(DynamicOps<T> ops, Component component, boolean allowFlat) {
        Map<String, T> map = new LinkedHashMap<>();
        Style style = component.getStyle();
        if (component.getContents() instanceof TranslatableContents translatable) {
            map.put("translate", ops.createString(translatable.getKey()));
            if (translatable.getFallback() != null) map.put("fallback", ops.createString(translatable.getFallback()));
            if (translatable.getArgs().length > 0) map.put("with", ops.createList(Stream.of(translatable.getArgs()).map(arg -> arg instanceof Component c
                    ? write(ops, c, false) : arg instanceof Number n ? ops.createNumeric(n) : ops.createString(String.valueOf(arg)))));
        } else {
            String text = ((PlainTextContents) component.getContents()).text();
            if (allowFlat && style.isEmpty() && component.getSiblings().isEmpty()) return ops.createString(text);
            map.put("text", ops.createString(text));
        }
        if (style.color() != null) map.put("color", ops.createString(style.color().serialize()));
        Boolean[] flags = {style.bold(), style.italic(), style.underlined(), style.strikethrough(), style.obfuscated()};
        for (int i = 0; i < FLAGS.length; i++) if (flags[i] != null) map.put(FLAGS[i], ops.createBoolean(flags[i]));
        if (!component.getSiblings().isEmpty()) map.put("extra", ops.createList(component.getSiblings().stream().map(sibling -> write(ops, sibling, true))));
        Map<T, T> out = new LinkedHashMap<>();
        map.forEach((key, value) -> out.put(ops.createString(key), value));
        return ops.createMap(out);
    }

    // Throws on input that is not a component.
    private static <T> MutableComponent read(DynamicOps<T> ops, T input) {
        // A list input fails to decode here, whereas Minecraft reads a non-empty list as its first
        // component with the rest appended as siblings.
        if (ops.getStringValue(input).result().orElse(null) instanceof String text) return Component.literal(text);
        Map<String, T> map = new LinkedHashMap<>();
        ops.getMapValues(input).getOrThrow().forEach(pair -> map.put(ops.getStringValue(pair.getFirst()).getOrThrow(), pair.getSecond()));
        MutableComponent component;
        if (map.containsKey("translate")) {
            Object[] args = map.containsKey("with") ? ops.getStream(map.get("with")).getOrThrow().map(arg -> ops.getStringValue(arg).result()
                    .map(s -> (Object) s).or(() -> ops.getNumberValue(arg).result()).orElseGet(() -> read(ops, arg))).toArray() : new Object[0];
            component = Component.translatableWithFallback(ops.getStringValue(map.get("translate")).getOrThrow(),
                    map.containsKey("fallback") ? ops.getStringValue(map.get("fallback")).getOrThrow() : null, args);
        } else {
            component = Component.literal(ops.getStringValue(map.get("text")).getOrThrow());
        }
        Boolean[] flags = new Boolean[FLAGS.length];
        for (int i = 0; i < FLAGS.length; i++) if (map.containsKey(FLAGS[i])) flags[i] = ops.getBooleanValue(map.get(FLAGS[i])).getOrThrow();
        component.setStyle(new Style(map.containsKey("color") ? TextColor.parseColor(ops.getStringValue(map.get("color")).getOrThrow()).getOrThrow() : null,
                flags[0], flags[1], flags[2], flags[3], flags[4]));
        if (map.containsKey("extra")) CODEC.listOf().parse(ops, map.get("extra")).getOrThrow().forEach(component::append);
        return component;
    }
}
