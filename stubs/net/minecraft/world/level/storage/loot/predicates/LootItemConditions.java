// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.predicates.LootItemConditions: the known condition types.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Map;

import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public final class LootItemConditions {
    private static final Map<String, LootItemConditionType> TYPES =
            Map.of("neoforge:loot_table_id", LootTableIdCondition.LOOT_TABLE_ID);

    private LootItemConditions() {}

    public static LootItemConditionType byId(String id) {
        LootItemConditionType type = TYPES.get(id.contains(":") ? id : "minecraft:" + id);
        if (type == null) throw new IllegalArgumentException("Unknown loot condition " + id);
        return type;
    }

    public static String idOf(LootItemConditionType type) {
        for (Map.Entry<String, LootItemConditionType> entry : TYPES.entrySet()) {
            if (entry.getValue() == type) return entry.getKey();
        }
        throw new IllegalArgumentException("Unregistered loot condition type");
    }
}
