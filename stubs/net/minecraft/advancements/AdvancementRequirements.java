// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.AdvancementRequirements: groups of criteria, one of each needed.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public record AdvancementRequirements(List<List<String>> requirements) {
    // Without explicit requirements every criterion is needed.
    public static AdvancementRequirements allOf(Collection<String> criteria) {
        return new AdvancementRequirements(criteria.stream().map(List::of).toList());
    }

    public boolean test(Predicate<String> granted) {
        if (requirements.isEmpty()) return false;
        for (List<String> group : requirements) if (group.stream().noneMatch(granted)) return false;
        return true;
    }

    public boolean isEmpty() { return requirements.isEmpty(); }
}
