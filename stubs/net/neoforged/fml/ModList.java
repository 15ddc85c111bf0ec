// Stand-in for NeoForge 21.1 net.neoforged.fml.ModList: the ids of the mods the host loaded.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    public Set<String> loadedIds() { return loaded; }

    public void setLoaded(Set<String> ids) {
        loaded.clear();
        loaded.addAll(ids);
    }
}
