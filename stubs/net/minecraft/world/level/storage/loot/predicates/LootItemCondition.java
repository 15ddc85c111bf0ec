// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.predicates.LootItemCondition: a loot predicate.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = Codec.STRING.dispatch("condition",
            condition -> LootItemConditions.idOf(condition.getType()), id -> LootItemConditions.byId(id).codec());

    LootItemConditionType getType();
}
