// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.contents.TranslatableContents: a translation key with arguments.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private static final Object[] NO_ARGS = new Object[0];

    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args == null ? NO_ARGS : args;
    }

    public String getKey() {
        return key;
    }

    public String getFallback() {
        return fallback;
    }

    public Object[] getArgs() {
        return args;
    }

    // The template from the language (else the fallback, else the key) with %s, %n$s and %% filled in.
    public String resolve() {
        String template = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            if (c != '%' || i + 1 >= template.length()) {
                out.append(c);
                i++;
                continue;
            }
            char d = template.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i += 2;
            } else if (d == 's') {
                out.append(argText(next++));
                i += 2;
            } else {
                int j = i + 1;
                while (j < template.length() && Character.isDigit(template.charAt(j))) j++;
                if (j > i + 1 && j + 2 < template.length() + 1 && template.startsWith("$s", j)) {
                    out.append(argText(Integer.parseInt(template.substring(i + 1, j)) - 1));
                    i = j + 2;
                } else {
                    // Other % sequences are copied as written; Minecraft treats an unsupported
                    // conversion as a format error.
                    out.append(c);
                    i++;
                }
            }
        }
        return out.toString();
    }

    private String argText(int index) {
        // An index past the arguments gives empty text here; in Minecraft it is a format error and
        // the raw template is shown.
        if (index < 0 || index >= args.length) return "";
        Object arg = args[index];
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TranslatableContents other && key.equals(other.key)
                && Objects.equals(fallback, other.fallback) && Arrays.equals(args, other.args);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * key.hashCode() + Objects.hashCode(fallback)) + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
