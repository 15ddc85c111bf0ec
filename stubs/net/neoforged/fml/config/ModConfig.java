// Stand-in for NeoForge 21.1 net.neoforged.fml.config.ModConfig: one registered config file.
package net.neoforged.fml.config;

public record ModConfig(Type getType, IConfigSpec getSpec, String getFileName) {
    public enum Type { COMMON, CLIENT, SERVER }
}
