// Stand-in for Minecraft 1.21.1 net.minecraft.server.ServerAdvancementManager: advancements read from data/*/advancement.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    /**
     * Reads files once here, keeping only criterion names; Minecraft loads full definitions as a
     * reload listener.
     */
    public ServerAdvancementManager() {
        standin.Resources.find("data/*/advancement", ".json").forEach((path, text) -> {
            String[] parts = path.split("/", 4);
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
            var json = JsonParser.parseString(text).getAsJsonObject();
            Set<String> criteria = json.has("criteria") ? Set.copyOf(json.getAsJsonObject("criteria").keySet()) : Set.of();
            advancements.put(id, new AdvancementHolder(id, new Advancement(criteria)));
        });
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
