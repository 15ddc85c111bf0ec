// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.saveddata.SavedData: per-level data saved as NBT.
package net.minecraft.world.level.saveddata;

import java.util.function.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    /**
     * Does nothing here, while the game's SavedData sets a dirty flag.
     */
    public void setDirty() {}

    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {}
}
