// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.DimensionDataStorage: named SavedData, "disk" kept as NBT in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> disk = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data != null) return data;
        data = factory.constructor().get();
        set(name, data);
        return data;
    }

    // The cached instance, else one loaded from the saved NBT, else null.
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData cached = cache.get(name);
        if (cached != null) return (T) cached;
        CompoundTag saved = disk.get(name);
        if (saved == null) return null;
        T data = factory.deserializer().apply(saved.getCompound("data"), registries);
        cache.put(name, data);
        return data;
    }

    public void set(String name, SavedData data) {
        cache.put(name, data);
    }

    // Writes every cached entry as {data: ..., DataVersion}; entries stay cached.
    public void save() {
        cache.forEach((name, data) -> {
            CompoundTag tag = new CompoundTag();
            tag.put("data", data.save(new CompoundTag(), registries));
            tag.putInt("DataVersion", 3955);
            disk.put(name, tag);
            data.setDirty(false);
        });
    }

    // Saves, then forgets the live instances so the next lookup loads fresh ones from the NBT.
    public void saveAndReload() {
        save();
        cache.clear();
    }

    public CompoundTag savedTag(String name) {
        return disk.get(name);
    }
}
