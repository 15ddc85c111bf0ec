// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.ItemCooldowns: per-item cooldowns that expire by tick.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return getCooldownPercent(item, 0.0F) > 0.0F; }

    public float getCooldownPercent(Item item, float partialTicks) {
        int[] span = cooldowns.get(item);
        return span == null ? 0.0F : Math.clamp((span[1] - tickCount - partialTicks) / (span[1] - span[0]), 0.0F, 1.0F);
    }

    /**
     * Unlike vanilla, which stores any span, zero or negative ticks are dropped here.
     */
    public void addCooldown(Item item, int ticks) { if (ticks > 0) cooldowns.put(item, new int[] {tickCount, tickCount + ticks}); }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(span -> span[1] <= tickCount);
    }
}
