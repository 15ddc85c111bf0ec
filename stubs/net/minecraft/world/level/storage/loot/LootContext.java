// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.LootContext: what a loot roll knows.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    public LootContext(ServerLevel level, RandomSource random, ResourceLocation queriedLootTableId) {
        this.level = level;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }
}
