// Stand-in for NeoForge 21.1 net.neoforged.fml.config.IConfigSpec: a config specification.
package net.neoforged.fml.config;

public interface IConfigSpec {
    boolean isEmpty();
}
