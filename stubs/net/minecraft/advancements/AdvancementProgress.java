// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.AdvancementProgress: a player's criteria for one advancement.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> granted = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) { this.criteria = criteria; }

    /**
     * Needs every criterion here; Minecraft requirements can need just one per group.
     */
    public boolean isDone() { return !criteria.isEmpty() && granted.containsAll(criteria); }

    public boolean grantProgress(String criterion) { return criteria.contains(criterion) && granted.add(criterion); }
}
