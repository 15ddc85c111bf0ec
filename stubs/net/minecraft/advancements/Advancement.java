// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.Advancement: parent and criteria (no display or rewards).
package net.minecraft.advancements;

import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public record Advancement(Optional<ResourceLocation> parent, List<String> criteria, AdvancementRequirements requirements) {
}
