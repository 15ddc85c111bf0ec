// Stand-in for Minecraft 1.21.1 net.minecraft.locale.Language: en_us translations from every assets/*/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import standin.Resources;

public class Language {
    public static final String DEFAULT = "en_us";

    private static volatile Language instance;

    private final Map<String, String> storage;

    protected Language(Map<String, String> storage) {
        this.storage = storage;
    }

    public static Language getInstance() {
        Language language = instance;
        if (language == null) {
            synchronized (Language.class) {
                if (instance == null) instance = loadDefault();
                language = instance;
            }
        }
        return language;
    }

    private static Language loadDefault() {
        Map<String, String> storage = new HashMap<>();
        // Vanilla reads only the minecraft file and rewrites unsupported format specifiers to %s;
        // here every namespace merges, values stay unchanged, and the first file read keeps a key.
        Resources.find("assets/*/lang", DEFAULT + ".json").forEach((path, text) -> {
            if (!path.endsWith("/" + DEFAULT + ".json")) return;
            JsonElement root = JsonParser.parseString(text);
            if (!(root instanceof JsonObject object)) return;
            object.entrySet().forEach(entry -> {
                if (entry.getValue().isJsonPrimitive()) storage.putIfAbsent(entry.getKey(), entry.getValue().getAsString());
            });
        });
        return new Language(storage);
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return storage.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return storage.containsKey(key);
    }
}
