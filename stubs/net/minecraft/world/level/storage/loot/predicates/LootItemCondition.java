// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.predicates.LootItemCondition: a loot predicate.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

// The only condition type known here is neoforge:loot_table_id.
public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = Codec.STRING.dispatch("condition", condition -> "neoforge:loot_table_id", id -> LootTableIdCondition.CODEC);
}
