// Stand-in for Minecraft 1.21.1 net.minecraft.client.Options: the particle setting and key mappings.
package net.minecraft.client;

import java.util.Arrays;

public class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    public KeyMapping[] keyMappings = new KeyMapping[0];

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }

    public void addKeyMapping(KeyMapping mapping) {
        keyMappings = Arrays.copyOf(keyMappings, keyMappings.length + 1);
        keyMappings[keyMappings.length - 1] = mapping;
    }
}
