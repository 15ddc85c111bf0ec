// Stand-in for Minecraft 1.21.1 net.minecraft.core.component.PatchedDataComponentMap: a prototype map plus a mutable patch.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public PatchedDataComponentMap(DataComponentMap prototype) {
        this(prototype, new LinkedHashMap<>());
    }

    private PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) {
        this.prototype = prototype;
        this.patch = patch;
    }

    public static PatchedDataComponentMap fromPatch(DataComponentMap prototype, DataComponentPatch patch) {
        PatchedDataComponentMap map = new PatchedDataComponentMap(prototype);
        map.applyPatch(patch);
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> value = patch.get(type);
        return value != null ? (T) value.orElse(null) : prototype.get(type);
    }

    // Returns the previous value; a null value removes the component.
    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) get(type);
        if (value == null) {
            removeInternal(type);
        } else if (Objects.equals(value, prototype.get(type))) {
            patch.remove(type);
        } else {
            patch.put(type, Optional.of(value));
        }
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        removeInternal(type);
        return previous;
    }

    private void removeInternal(DataComponentType<?> type) {
        if (prototype.has(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
    }

    public void applyPatch(DataComponentPatch other) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : other.entrySet()) {
            @SuppressWarnings("unchecked")
            DataComponentType<Object> type = (DataComponentType<Object>) entry.getKey();
            set(type, entry.getValue().orElse(null));
        }
    }

    public void restorePatch(DataComponentPatch other) {
        patch.clear();
        applyPatch(other);
    }

    public void setAll(DataComponentMap other) {
        for (DataComponentType<?> type : other.keySet()) {
            @SuppressWarnings("unchecked")
            DataComponentType<Object> key = (DataComponentType<Object>) type;
            set(key, other.get(key));
        }
    }

    public DataComponentPatch asPatch() {
        return patch.isEmpty() ? DataComponentPatch.EMPTY : new DataComponentPatch(new LinkedHashMap<>(patch));
    }

    public PatchedDataComponentMap copy() {
        return new PatchedDataComponentMap(prototype, new LinkedHashMap<>(patch));
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = new LinkedHashSet<>(prototype.keySet());
        patch.forEach((type, value) -> {
            if (value.isPresent()) keys.add(type);
            else keys.remove(type);
        });
        return keys;
    }

    private Map<DataComponentType<?>, Object> contents() {
        Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
        for (DataComponentType<?> type : keySet()) out.put(type, get(type));
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof PatchedDataComponentMap other && contents().equals(other.contents());
    }

    @Override
    public int hashCode() {
        return contents().hashCode();
    }

    @Override
    public String toString() {
        return contents().toString();
    }
}
