/*
 * Adds one of five relic pipes to specific minecraft chest loot tables. The first two groups of
 * tables use the configured rare chance and the rest use the mythic chance. The codec reads only
 * the standard loot conditions, which the LootModifier base checks before doApply runs.
 */
package com.lorvivik.tobacconistmod.novelty;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class RelicLootModifier extends LootModifier {
    public static final MapCodec<RelicLootModifier> CODEC = RecordCodecBuilder.mapCodec(instance ->
            codecStart(instance).apply(instance, RelicLootModifier::new));

    public RelicLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // With relic loot disabled, the list passes through unchanged.
        if (!NoveltyConfig.RELIC_LOOT.get()) {
            return loot;
        }
        // Matching uses the exact table id text, so any other table falls to the default branch
        // and is returned untouched, without a random roll.
        String table = context.getQueriedLootTableId().toString();
        Item relic;
        double chance;
        switch (table) {
            case "minecraft:chests/simple_dungeon", "minecraft:chests/abandoned_mineshaft" -> {
                relic = NoveltyContent.WIZARDS_LONGPIPE.get();
                chance = NoveltyConfig.RARE_CHANCE.get();
            }
            case "minecraft:chests/desert_pyramid" -> {
                relic = NoveltyContent.SUNKEEPERS_PIPE.get();
                chance = NoveltyConfig.RARE_CHANCE.get();
            }
            case "minecraft:chests/nether_bridge", "minecraft:chests/bastion_treasure" -> {
                relic = NoveltyContent.SOULGLASS_PIPE.get();
                chance = NoveltyConfig.MYTHIC_CHANCE.get();
            }
            case "minecraft:chests/end_city_treasure" -> {
                relic = NoveltyContent.ASTRAL_PIPE.get();
                chance = NoveltyConfig.MYTHIC_CHANCE.get();
            }
            case "minecraft:chests/ancient_city" -> {
                relic = NoveltyContent.ECHO_PIPE.get();
                chance = NoveltyConfig.MYTHIC_CHANCE.get();
            }
            default -> {
                return loot;
            }
        }
        // There is one roll per generated chest. nextDouble lies in [0, 1), so a chance of 0 never
        // adds the relic, 1 always does, and 0.05 adds it about one time in twenty; the relic is
        // appended after the existing stacks as a single item.
        if (context.getRandom().nextDouble() < chance) {
            loot.add(new ItemStack(relic));
        }
        return loot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
