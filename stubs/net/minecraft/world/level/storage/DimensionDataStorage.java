// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.DimensionDataStorage: named SavedData, "disk" kept as NBT in memory.
package net.minecraft.world.level.storage;

import java.util.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> disk = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) { this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> disk.containsKey(n) ? factory.deserializer().apply(disk.get(n).getCompound("data"), registries) : factory.constructor().get());
    }

    /**
     * Writes each entry whether dirty or not, unlike the game, and clearing the cache makes the
     * next lookup deserialize.
     */
    public void saveAndReload() {
        cache.forEach((name, data) -> {
            CompoundTag tag = new CompoundTag();
            tag.put("data", data.save(new CompoundTag(), registries));
            disk.put(name, tag);
        });
        cache.clear();
    }

    public CompoundTag savedTag(String name) { return disk.get(name); }
}
