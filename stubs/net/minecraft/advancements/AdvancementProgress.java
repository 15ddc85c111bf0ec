// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.AdvancementProgress: a player's criteria for one advancement.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdvancementProgress {
    private final Map<String, CriterionProgress> criteria = new LinkedHashMap<>();
    private AdvancementRequirements requirements = new AdvancementRequirements(java.util.List.of());

    public void update(AdvancementRequirements requirements) {
        this.requirements = requirements;
        for (var group : requirements.requirements()) for (String name : group) criteria.putIfAbsent(name, new CriterionProgress());
    }

    public boolean isDone() { return requirements.test(name -> criteria.containsKey(name) && criteria.get(name).isDone()); }

    // True only when the criterion exists and was not yet granted.
    public boolean grantProgress(String criterion) {
        CriterionProgress progress = criteria.get(criterion);
        if (progress == null || progress.isDone()) return false;
        progress.grant();
        return true;
    }

    public boolean revokeProgress(String criterion) {
        CriterionProgress progress = criteria.get(criterion);
        if (progress == null || !progress.isDone()) return false;
        progress.revoke();
        return true;
    }

    public CriterionProgress getCriterion(String criterion) { return criteria.get(criterion); }

    public Iterable<String> getCompletedCriteria() {
        return criteria.entrySet().stream().filter(e -> e.getValue().isDone()).map(Map.Entry::getKey).toList();
    }

    public Iterable<String> getRemainingCriteria() {
        return criteria.entrySet().stream().filter(e -> !e.getValue().isDone()).map(Map.Entry::getKey).toList();
    }
}
