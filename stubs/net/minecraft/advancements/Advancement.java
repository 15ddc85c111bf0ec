// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.Advancement: its criteria (no display, parent or rewards).
package net.minecraft.advancements;

import java.util.Set;

public record Advancement(Set<String> criteria) {
}
