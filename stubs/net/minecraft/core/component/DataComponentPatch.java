// Stand-in for Minecraft 1.21.1 net.minecraft.core.component.DataComponentPatch: added and removed components.
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    // {"ns:id": value, "!ns:id": {}}. Transient components are not written. An entry that fails to decode is logged
    // and left out; the other entries still load.
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(DataComponentPatch input, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            input.map.forEach((type, value) -> {
                if (type.isTransient()) return;
                String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString();
                if (value.isEmpty()) out.put(ops.createString("!" + id), ops.createMap(Map.of()));
                else out.put(ops.createString(id), ((Codec<Object>) type.codec()).encodeStart(ops, value.get()).getOrThrow());
            });
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).map(entries -> {
                Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
                entries.forEach(pair -> {
                    String key = ops.getStringValue(pair.getFirst()).result().orElse("");
                    boolean removed = key.startsWith("!");
                    ResourceLocation id = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null || !removed && type.isTransient()) System.err.println("Dropped data component " + key + ": unknown or not persistent");
                    else if (removed) map.put(type, Optional.empty());
                    else type.codec().parse(ops, pair.getSecond()).ifSuccess(value -> map.put(type, Optional.of(value)))
                            .ifError(error -> System.err.println("Dropped data component " + key + ": " + error.message()));
                });
                return Pair.of(map.isEmpty() ? EMPTY : new DataComponentPatch(map), ops.empty());
            });
        }
    };

    private final Map<DataComponentType<?>, Optional<?>> map;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) { this.map = map; }

    public static Builder builder() { return new Builder(); }
    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return map.entrySet(); }
    public boolean isEmpty() { return map.isEmpty(); }

    @Override
    public boolean equals(Object o) { return o instanceof DataComponentPatch other && map.equals(other.map); }

    @Override
    public int hashCode() { return map.hashCode(); }

    public static final class Builder {
        private final Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) { map.put(type, Optional.of(value)); return this; }
        public <T> Builder remove(DataComponentType<T> type) { map.put(type, Optional.empty()); return this; }
        public DataComponentPatch build() { return map.isEmpty() ? EMPTY : new DataComponentPatch(map); }
    }
}
