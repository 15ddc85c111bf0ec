// Stand-in for NeoForge 21.1 net.neoforged.fml.ModContainer: the loaded mod and its configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final List<ModConfig> configs = new ArrayList<>();

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) { configs.add(new ModConfig(type, spec, fileName)); }
    public List<ModConfig> getConfigs() { return configs; }
}
