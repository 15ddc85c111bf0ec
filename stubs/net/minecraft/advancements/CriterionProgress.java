// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.CriterionProgress: when one criterion was obtained.
package net.minecraft.advancements;

import java.time.Instant;

public class CriterionProgress {
    private Instant obtained;

    public boolean isDone() { return obtained != null; }
    public void grant() { obtained = Instant.now(); }
    public void revoke() { obtained = null; }
    public Instant getObtained() { return obtained; }
}
