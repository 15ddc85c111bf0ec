// Stand-in for Minecraft 1.21.1 net.minecraft.server.ServerAdvancementManager: advancements read from data/*/advancement.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private static final String FOLDER = "/advancement/";
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    // Path data/<ns>/advancement/<path>.json gives id <ns>:<path>; criteria are the keys of the
    // json's "criteria" object, and "requirements" (lists of names) defaults to all of them.
    public ServerAdvancementManager() {
        standin.Resources.find("data/*/advancement", ".json").forEach((path, text) -> {
            int data = path.lastIndexOf("data/");
            int folder = path.indexOf(FOLDER, data);
            if (data < 0 || folder < 0) return;
            String namespace = path.substring(data + 5, folder);
            String name = path.substring(folder + FOLDER.length(), path.length() - ".json".length());
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
            advancements.put(id, new AdvancementHolder(id, parse(JsonParser.parseString(text).getAsJsonObject())));
        });
    }

    private static Advancement parse(JsonObject json) {
        List<String> criteria = json.has("criteria") ? new ArrayList<>(json.getAsJsonObject("criteria").keySet()) : List.of();
        AdvancementRequirements requirements = AdvancementRequirements.allOf(criteria);
        if (json.has("requirements")) {
            List<List<String>> groups = new ArrayList<>();
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> names = new ArrayList<>();
                for (JsonElement name : (JsonArray) group) names.add(name.getAsString());
                groups.add(names);
            }
            requirements = new AdvancementRequirements(groups);
        }
        Optional<ResourceLocation> parent = json.has("parent") ? Optional.of(ResourceLocation.parse(json.get("parent").getAsString())) : Optional.empty();
        return new Advancement(parent, criteria, requirements);
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return advancements.values(); }
}
