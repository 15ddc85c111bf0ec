// Stand-in for NeoForge 21.1 net.neoforged.neoforge.common.loot.LootTableIdCondition: passes for one table id.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

public record LootTableIdCondition(ResourceLocation targetLootTableId) implements LootItemCondition {
    public static final MapCodec<LootTableIdCondition> CODEC = ResourceLocation.CODEC.fieldOf("loot_table_id")
            .xmap(LootTableIdCondition::new, LootTableIdCondition::targetLootTableId);
    public static final LootItemConditionType LOOT_TABLE_ID = new LootItemConditionType(CODEC);

    @Override
    public LootItemConditionType getType() {
        return LOOT_TABLE_ID;
    }

    @Override
    public boolean test(LootContext context) {
        return context.getQueriedLootTableId().equals(targetLootTableId);
    }
}
