// Stand-in for Minecraft 1.21.1 net.minecraft.core.MappedRegistry: the registry implementation (ids, keys, holders, tags).
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import standin.Resources;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder.Reference<T> register(ResourceKey<T> elementKey, T value, RegistrationInfo info) {
        if (byLocation.containsKey(elementKey.location())) {
            throw new IllegalStateException("Adding duplicate key '" + elementKey + "' to registry " + key.location());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(this, elementKey, value);
        byLocation.put(elementKey.location(), holder);
        byValue.put(value, holder);
        ids.put(value, byId.size());
        byId.add(holder);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public int getId(T value) {
        Integer id = value == null ? null : ids.get(value);
        return id == null ? -1 : id;
    }

    @Override
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id).value() : null;
    }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = id == null ? null : byLocation.get(id);
        return holder == null ? null : holder.value();
    }

    @Override
    public T get(ResourceKey<T> elementKey) {
        return elementKey == null ? get((ResourceLocation) null) : get(elementKey.location());
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Set<Map.Entry<ResourceKey<T>, T>> entries = new LinkedHashSet<>();
        byId.forEach(holder -> entries.add(new AbstractMap.SimpleImmutableEntry<>(holder.key(), holder.value())));
        return entries;
    }

    @Override
    public Set<ResourceKey<T>> registryKeySet() {
        return byId.stream().map(Holder.Reference::key).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return id != null && byLocation.containsKey(id);
    }

    @Override
    public int size() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.stream().map(Holder.Reference::value).toList().iterator();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byLocation.get(id));
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return List.copyOf(byId).stream();
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public boolean isIn(TagKey<T> tag, T value) {
        ResourceLocation id = getKey(value);
        return id != null && byValue.containsKey(value) && tagIds(tag.location()).contains(id);
    }

    @Override
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        List<Holder<T>> out = new ArrayList<>();
        tagIds(tag.location()).forEach(id -> getHolder(id).ifPresent(out::add));
        return out;
    }

    // The ids a tag names, after following "#" references; cached per tag.
    public synchronized Set<ResourceLocation> tagIds(ResourceLocation tag) {
        Set<ResourceLocation> cached = tags.get(tag);
        if (cached != null) return cached;
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        resolveTag(tag, ids, new HashSet<>());
        tags.put(tag, Collections.unmodifiableSet(ids));
        return tags.get(tag);
    }

    private void resolveTag(ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> visiting) {
        if (!visiting.add(tag)) return;
        String path = "data/" + tag.getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.getPath() + ".json";
        for (String text : Resources.readAll(path)) {
            JsonElement root = JsonParser.parseString(text);
            if (!(root instanceof JsonObject object) || !object.has("values")) continue;
            for (JsonElement entry : object.getAsJsonArray("values")) {
                String value = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                if (value.startsWith("#")) {
                    ResourceLocation child = ResourceLocation.tryParse(value.substring(1));
                    if (child != null) resolveTag(child, out, visiting);
                } else {
                    ResourceLocation id = ResourceLocation.tryParse(value);
                    if (id != null) out.add(id);
                }
            }
        }
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        MappedRegistry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() {
                return self.key;
            }

            @Override
            public Stream<Holder.Reference<T>> listElements() {
                return self.holders();
            }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> elementKey) {
                return self.getHolder(elementKey.location());
            }
        };
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
