// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.RecipeManager: recipes read from data/*/recipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.util.Collection;
import java.util.Comparator;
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
    private final Map<ResourceLocation, RecipeHolder<?>> byId = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));

    // Reads every data/<ns>/recipe/**.json on the classpath; a file that fails to decode is skipped with one line.
    public RecipeManager() {
        // Unlike Minecraft, which loads recipes from data packs during a resource reload, this
        // reads classpath files once, in the constructor.
        Resources.find("data/*/recipe", ".json").forEach((path, text) -> {
            String rest = path.substring(path.indexOf("data/") + 5);
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(rest.substring(0, rest.indexOf('/')),
                    rest.substring(rest.indexOf("/recipe/") + 8, rest.length() - 5));
            try {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                JsonElement conditions = json.get("neoforge:conditions");
                if (conditions != null) for (JsonElement condition : conditions.getAsJsonArray()) if (!met(condition.getAsJsonObject())) return;
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
                if (serializer == null) throw new IllegalArgumentException("unknown type " + json.get("type"));
                serializer.codec().codec().parse(JsonOps.INSTANCE, json).resultOrPartial(error -> System.err.println("Skipped recipe " + id + ": " + error))
                        .ifPresent(recipe -> byId.put(id, new RecipeHolder<>(id, recipe)));
            } catch (RuntimeException e) {
                System.err.println("Skipped recipe " + id + ": " + e);
            }
        });
    }

    // NeoForge load conditions: mod_loaded / not(mod_loaded); other kinds count as met.
    private static boolean met(JsonObject condition) {
        // Unlike NeoForge, which also evaluates kinds such as neoforge:false, neoforge:and and
        // neoforge:item_exists, any kind other than these two counts as met here, so the recipe
        // still loads.
        return switch (condition.get("type").getAsString()) {
            case "neoforge:mod_loaded" -> ModList.get().isLoaded(condition.get("modid").getAsString());
            case "neoforge:not" -> !met(condition.getAsJsonObject("value"));
            default -> true;
        };
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byId.clear();
        recipes.forEach(holder -> byId.put(holder.id(), holder));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return byId.values().stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder).toList();
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Collection<RecipeHolder<?>> getRecipes() { return byId.values(); }
}
