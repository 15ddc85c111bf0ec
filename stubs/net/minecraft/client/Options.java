// Stand-in for Minecraft 1.21.1 net.minecraft.client.Options: the particle setting and key mappings.
package net.minecraft.client;
import java.util.*;
public class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public OptionInstance<ParticleStatus> particles() { return particles; }
}
