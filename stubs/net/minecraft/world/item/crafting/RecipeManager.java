// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.RecipeManager: recipes read from data/*/recipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import standin.Resources;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byId = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));

    // Reads every data/<ns>/recipe/**.json on the classpath; a file that fails to decode is skipped with one line.
    public RecipeManager() {
        for (Map.Entry<String, String> file : new TreeMap<>(Resources.find("data/*/recipe", ".json")).entrySet()) {
            ResourceLocation id = idOf(file.getKey());
            try {
                JsonObject json = JsonParser.parseString(file.getValue()).getAsJsonObject();
                if (!conditionsMet(json)) {
                    continue;
                }
                String type = json.get("type").getAsString();
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(type));
                if (serializer == null) {
                    System.err.println("Skipped recipe " + id + ": unknown type " + type);
                    continue;
                }
                Optional<? extends Recipe<?>> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, json)
                        .resultOrPartial(error -> System.err.println("Skipped recipe " + id + ": " + error));
                recipe.ifPresent(value -> byId.put(id, new RecipeHolder<>(id, value)));
            } catch (RuntimeException e) {
                System.err.println("Skipped recipe " + id + ": " + e);
            }
        }
    }

    private static ResourceLocation idOf(String path) {
        String rest = path.substring(path.indexOf("data/") + 5);
        String namespace = rest.substring(0, rest.indexOf('/'));
        String file = rest.substring(rest.indexOf("/recipe/") + 8, rest.length() - 5);
        return ResourceLocation.fromNamespaceAndPath(namespace, file);
    }

    // NeoForge load conditions: mod_loaded / not(mod_loaded); other kinds count as met.
    private static boolean conditionsMet(JsonObject json) {
        JsonElement conditions = json.get("neoforge:conditions");
        if (conditions == null) {
            return true;
        }
        for (JsonElement element : conditions.getAsJsonArray()) {
            if (!conditionMet(element.getAsJsonObject())) {
                return false;
            }
        }
        return true;
    }

    private static boolean conditionMet(JsonObject condition) {
        String type = condition.get("type").getAsString();
        return switch (type) {
            case "neoforge:mod_loaded" -> ModList.get().isLoaded(condition.get("modid").getAsString());
            case "neoforge:not" -> !conditionMet(condition.getAsJsonObject("value"));
            default -> true;
        };
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byId.clear();
        recipes.forEach(holder -> byId.put(holder.id(), holder));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> holder : byId.values()) {
            if (holder.value().getType() == type) {
                out.add((RecipeHolder<T>) holder);
            }
        }
        return out;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byId.values();
    }
}
