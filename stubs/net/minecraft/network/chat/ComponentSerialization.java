// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.ComponentSerialization: codecs for components (text/translate/with/extra/style).
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(write(ops, input, true));
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            return read(ops, input).map(component -> Pair.of(component, ops.empty()));
        }
    };
    public static final Codec<Component> FLAT_CODEC = CODEC;
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = STREAM_CODEC;
    public static final StreamCodec<RegistryFriendlyByteBuf, Optional<Component>> OPTIONAL_STREAM_CODEC = ByteBufCodecs.optional(STREAM_CODEC);

    private ComponentSerialization() {}

    private static <T> T write(DynamicOps<T> ops, Component component, boolean allowFlat) {
        Map<T, T> map = new LinkedHashMap<>();
        if (component.getContents() instanceof TranslatableContents translatable) {
            map.put(ops.createString("translate"), ops.createString(translatable.getKey()));
            if (translatable.getFallback() != null) {
                map.put(ops.createString("fallback"), ops.createString(translatable.getFallback()));
            }
            if (translatable.getArgs().length > 0) {
                List<T> args = new ArrayList<>();
                for (Object arg : translatable.getArgs()) args.add(writeArg(ops, arg));
                map.put(ops.createString("with"), ops.createList(args.stream()));
            }
        } else {
            String text = component.getContents() instanceof PlainTextContents plain ? plain.text() : "";
            if (allowFlat && component.getStyle().isEmpty() && component.getSiblings().isEmpty()) return ops.createString(text);
            map.put(ops.createString("text"), ops.createString(text));
        }
        Style style = component.getStyle();
        if (style.color != null) map.put(ops.createString("color"), ops.createString(style.color.serialize()));
        putFlag(ops, map, "bold", style.bold);
        putFlag(ops, map, "italic", style.italic);
        putFlag(ops, map, "underlined", style.underlined);
        putFlag(ops, map, "strikethrough", style.strikethrough);
        putFlag(ops, map, "obfuscated", style.obfuscated);
        if (!component.getSiblings().isEmpty()) {
            map.put(ops.createString("extra"), ops.createList(component.getSiblings().stream().map(sibling -> write(ops, sibling, true))));
        }
        return ops.createMap(map);
    }

    private static <T> void putFlag(DynamicOps<T> ops, Map<T, T> map, String key, Boolean value) {
        if (value != null) map.put(ops.createString(key), ops.createBoolean(value));
    }

    private static <T> T writeArg(DynamicOps<T> ops, Object arg) {
        // Component arguments stay maps, so they decode as components and not as strings.
        if (arg instanceof Component component) return write(ops, component, false);
        if (arg instanceof Integer i) return ops.createInt(i);
        if (arg instanceof Long l) return ops.createLong(l);
        if (arg instanceof Float f) return ops.createFloat(f);
        if (arg instanceof Double d) return ops.createDouble(d);
        if (arg instanceof Boolean b) return ops.createBoolean(b);
        return ops.createString(String.valueOf(arg));
    }

    private static <T> DataResult<Component> read(DynamicOps<T> ops, T input) {
        DataResult<String> plain = ops.getStringValue(input);
        if (plain.isSuccess()) return DataResult.success(Component.literal(plain.getOrThrow()));
        DataResult<Map<String, T>> fields = ops.getMapValues(input).map(entries -> {
            Map<String, T> map = new LinkedHashMap<>();
            entries.forEach(pair -> ops.getStringValue(pair.getFirst()).ifSuccess(key -> map.put(key, pair.getSecond())));
            return map;
        });
        if (fields.isError()) return DataResult.error(() -> "Not a component: " + input);
        Map<String, T> map = fields.getOrThrow();
        MutableComponent component;
        if (map.containsKey("translate")) {
            String key = ops.getStringValue(map.get("translate")).result().orElse("");
            String fallback = map.containsKey("fallback") ? ops.getStringValue(map.get("fallback")).result().orElse(null) : null;
            List<Object> args = new ArrayList<>();
            if (map.containsKey("with")) {
                DataResult<List<Object>> read = ops.getStream(map.get("with")).flatMap(stream -> {
                    List<Object> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(element -> readArg(ops, element).ifSuccess(out::add).ifError(e -> errors.add(e.message())));
                    return errors.isEmpty() ? DataResult.success(out) : DataResult.error(() -> String.join("; ", errors));
                });
                if (read.isError()) return DataResult.error(read.error().get().messageSupplier());
                args.addAll(read.getOrThrow());
            }
            component = Component.translatableWithFallback(key, fallback, args.toArray());
        } else {
            component = Component.literal(map.containsKey("text") ? ops.getStringValue(map.get("text")).result().orElse("") : "");
        }
        Style style = Style.EMPTY;
        if (map.containsKey("color")) {
            DataResult<TextColor> color = ops.getStringValue(map.get("color")).flatMap(TextColor::parseColor);
            if (color.isError()) return DataResult.error(color.error().get().messageSupplier());
            style = style.withColor(color.getOrThrow());
        }
        style = style.withBold(flag(ops, map, "bold")).withItalic(flag(ops, map, "italic"))
                .withUnderlined(flag(ops, map, "underlined")).withStrikethrough(flag(ops, map, "strikethrough"))
                .withObfuscated(flag(ops, map, "obfuscated"));
        component.setStyle(style);
        if (map.containsKey("extra")) {
            DataResult<List<Component>> extra = CODEC.listOf().parse(ops, map.get("extra"));
            if (extra.isError()) return DataResult.error(extra.error().get().messageSupplier());
            extra.getOrThrow().forEach(component::append);
        }
        return DataResult.success(component);
    }

    private static <T> Boolean flag(DynamicOps<T> ops, Map<String, T> map, String key) {
        return map.containsKey(key) ? ops.getBooleanValue(map.get(key)).result().orElse(null) : null;
    }

    // JSON numbers come back as lazily parsed ones: whole ints become Integer, others Double.
    private static Object plainNumber(Number number) {
        if (number instanceof Integer || number instanceof Long || number instanceof Float || number instanceof Double
                || number instanceof Byte || number instanceof Short) return number;
        double value = number.doubleValue();
        return value == Math.rint(value) && Math.abs(value) <= Integer.MAX_VALUE ? (Object) (int) value : (Object) value;
    }

    private static <T> DataResult<Object> readArg(DynamicOps<T> ops, T input) {
        DataResult<String> string = ops.getStringValue(input);
        if (string.isSuccess()) return string.map(s -> s);
        DataResult<Number> number = ops.getNumberValue(input);
        if (number.isSuccess()) return number.map(ComponentSerialization::plainNumber);
        return read(ops, input).map(c -> c);
    }
}
