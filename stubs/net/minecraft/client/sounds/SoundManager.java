// Stand-in for Minecraft 1.21.1 net.minecraft.client.sounds.SoundManager: records the UI sounds played.
package net.minecraft.client.sounds;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
public class SoundManager {
    public final List<ResourceLocation> played = new ArrayList<>();
    public void play(ResourceLocation sound) { played.add(sound); }
}
