// Stand-in for Minecraft 1.21.1 net.minecraft.core.MappedRegistry: the registry implementation (ids, keys, holders, tags).
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import standin.Resources;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    public Holder.Reference<T> register(ResourceKey<T> elementKey, T value) {
        // The registry is never frozen, so registering stays possible at any time, unlike
        // Minecraft, which throws after freezing.
        if (byLocation.containsKey(elementKey.location()) || byValue.containsKey(value))
            throw new IllegalStateException("Adding duplicate '" + elementKey + "' to registry " + key.location());
        Holder.Reference<T> holder = new Holder.Reference<>((Registry<T>) this, elementKey, value);
        byLocation.put(elementKey.location(), holder);
        byValue.put(value, holder);
        byId.add(holder);
        return holder;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override public int getId(T value) { return byId.indexOf(byValue.get(value)); }
    @Override public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byLocation.get(id);
        return holder == null ? null : holder.value();
    }

    @Override public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }
    @Override public Set<ResourceLocation> keySet() { return byLocation.keySet(); }
    @Override public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).toList().iterator(); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public boolean isIn(TagKey<T> tag, T value) { return byValue.containsKey(value) && tagIds(tag.location()).contains(getKey(value)); }

    @Override
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        List<Holder<T>> out = new ArrayList<>();
        tagIds(tag.location()).forEach(id -> getHolder(id).ifPresent(out::add));
        return out;
    }

    /**
     * Tags load on first query and stay cached, unlike Minecraft, which binds them when data packs
     * load.
     */
    private synchronized Set<ResourceLocation> tagIds(ResourceLocation tag) {
        Set<ResourceLocation> ids = tags.get(tag);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            resolveTag(tag, ids, new LinkedHashSet<>());
            tags.put(tag, ids);
        }
        return ids;
    }

    private void resolveTag(ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> visiting) {
        if (!visiting.add(tag)) return;
        // Files from every classpath root are unioned and any replace flag is ignored, unlike
        // Minecraft, where replace discards earlier entries.
        for (String text : Resources.readAll("data/" + tag.getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.getPath() + ".json")) {
            for (JsonElement entry : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("values")) {
                // The required flag of object entries is ignored, unlike Minecraft, where a
                // missing required entry fails the load.
                String value = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                if (value.startsWith("#")) resolveTag(ResourceLocation.parse(value.substring(1)), out, visiting);
                else out.add(ResourceLocation.parse(value));
            }
        }
    }
}
