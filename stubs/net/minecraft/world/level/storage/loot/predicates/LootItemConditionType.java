// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.predicates.LootItemConditionType: a condition's codec.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

public record LootItemConditionType(MapCodec<? extends LootItemCondition> codec) {
}
