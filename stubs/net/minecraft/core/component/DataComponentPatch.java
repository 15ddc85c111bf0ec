// Stand-in for Minecraft 1.21.1 net.minecraft.core.component.DataComponentPatch: added and removed components.
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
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
            for (Map.Entry<DataComponentType<?>, Optional<?>> entry : input.map.entrySet()) {
                DataComponentType<Object> type = (DataComponentType<Object>) entry.getKey();
                if (type.isTransient()) continue;
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                if (id == null) return DataResult.error(() -> "Unregistered component type " + type);
                if (entry.getValue().isEmpty()) {
                    out.put(ops.createString("!" + id), ops.createMap(Map.of()));
                    continue;
                }
                DataResult<T> value = type.codec().encodeStart(ops, entry.getValue().get());
                if (value.isError()) return DataResult.error(value.error().get().messageSupplier());
                out.put(ops.createString(id.toString()), value.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
                List<String> errors = new ArrayList<>();
                entries.forEach(pair -> {
                    String key = ops.getStringValue(pair.getFirst()).result().orElse("");
                    boolean removed = key.startsWith("!");
                    ResourceLocation id = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                    DataComponentType<Object> type = id == null ? null : (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null) {
                        errors.add("Unknown component type: " + key);
                    } else if (removed) {
                        map.put(type, Optional.empty());
                    } else if (type.isTransient()) {
                        errors.add("Component " + key + " is not persistent");
                    } else {
                        type.codec().parse(ops, pair.getSecond())
                                .ifSuccess(value -> map.put(type, Optional.of(value)))
                                .ifError(error -> errors.add("Component " + key + ": " + error.message()));
                    }
                });
                errors.forEach(error -> System.err.println("Dropped data component: " + error));
                DataComponentPatch patch = map.isEmpty() ? EMPTY : new DataComponentPatch(map);
                return DataResult.success(Pair.of(patch, ops.empty()));
            });
        }
    };

    // Synchronized components only: varint count, then id and value; then removed ids.
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of((buffer, patch) -> {
        List<Map.Entry<DataComponentType<?>, Optional<?>>> added = new ArrayList<>();
        List<DataComponentType<?>> removed = new ArrayList<>();
        patch.map.forEach((type, value) -> {
            if (type.streamCodec() == null) return;
            if (value.isPresent()) added.add(Map.entry(type, value));
            else removed.add(type);
        });
        buffer.writeVarInt(added.size());
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : added) {
            @SuppressWarnings("unchecked")
            DataComponentType<Object> type = (DataComponentType<Object>) entry.getKey();
            buffer.writeResourceLocation(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
            ((StreamCodec<RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buffer, entry.getValue().get());
        }
        buffer.writeVarInt(removed.size());
        for (DataComponentType<?> type : removed) buffer.writeResourceLocation(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
    }, buffer -> {
        Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
        int added = buffer.readVarInt();
        for (int i = 0; i < added; i++) {
            @SuppressWarnings("unchecked")
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(buffer.readResourceLocation());
            @SuppressWarnings("unchecked")
            StreamCodec<RegistryFriendlyByteBuf, Object> codec = (StreamCodec<RegistryFriendlyByteBuf, Object>) type.streamCodec();
            map.put(type, Optional.of(codec.decode(buffer)));
        }
        int removed = buffer.readVarInt();
        for (int i = 0; i < removed; i++) {
            map.put(BuiltInRegistries.DATA_COMPONENT_TYPE.get(buffer.readResourceLocation()), Optional.empty());
        }
        return map.isEmpty() ? EMPTY : new DataComponentPatch(map);
    });

    private final Map<DataComponentType<?>, Optional<?>> map;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = map;
    }

    public static Builder builder() {
        return new Builder();
    }

    // Null when the patch does not mention the type; an empty Optional when it removes it.
    @SuppressWarnings("unchecked")
    public <T> Optional<? extends T> get(DataComponentType<? extends T> type) {
        return (Optional<? extends T>) map.get(type);
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return Collections.unmodifiableMap(map).entrySet();
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof DataComponentPatch other && map.equals(other.map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            map.put(type, Optional.of(value));
            return this;
        }

        public <T> Builder remove(DataComponentType<T> type) {
            map.put(type, Optional.empty());
            return this;
        }

        public DataComponentPatch build() {
            return map.isEmpty() ? EMPTY : new DataComponentPatch(new LinkedHashMap<>(map));
        }
    }
}
