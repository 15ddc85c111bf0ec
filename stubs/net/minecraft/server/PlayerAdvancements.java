// Stand-in for Minecraft 1.21.1 net.minecraft.server.PlayerAdvancements: one player's advancement progress.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();

    /**
     * Only records the criterion, unlike Minecraft, which also grants rewards and sends updates.
     */
    public boolean award(AdvancementHolder advancement, String criterionKey) { return getOrStartProgress(advancement).grantProgress(criterionKey); }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.value().criteria()));
    }
}
