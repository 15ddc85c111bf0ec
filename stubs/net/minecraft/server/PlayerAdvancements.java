// Stand-in for Minecraft 1.21.1 net.minecraft.server.PlayerAdvancements: one player's advancement progress.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();
    public final List<AdvancementHolder> completed = new ArrayList<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    // True when the criterion was newly granted; an advancement that becomes done is recorded.
    public boolean award(AdvancementHolder advancement, String criterionKey) {
        AdvancementProgress current = getOrStartProgress(advancement);
        boolean wasDone = current.isDone();
        if (!current.grantProgress(criterionKey)) return false;
        if (!wasDone && current.isDone()) completed.add(advancement);
        return true;
    }

    public boolean revoke(AdvancementHolder advancement, String criterionKey) {
        AdvancementProgress current = getOrStartProgress(advancement);
        boolean wasDone = current.isDone();
        if (!current.revokeProgress(criterionKey)) return false;
        if (wasDone && !current.isDone()) completed.remove(advancement);
        return true;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> {
            AdvancementProgress started = new AdvancementProgress();
            started.update(advancement.value().requirements());
            return started;
        });
    }
}
