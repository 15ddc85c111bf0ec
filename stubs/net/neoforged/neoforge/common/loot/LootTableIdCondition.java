// Stand-in for NeoForge 21.1 net.neoforged.neoforge.common.loot.LootTableIdCondition: passes for one table id.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record LootTableIdCondition(ResourceLocation targetLootTableId) implements LootItemCondition {
    public static final MapCodec<LootTableIdCondition> CODEC = ResourceLocation.CODEC.fieldOf("loot_table_id")
            .xmap(LootTableIdCondition::new, LootTableIdCondition::targetLootTableId);

    @Override public boolean test(LootContext context) { return context.getQueriedLootTableId().equals(targetLootTableId); }
}
