// Stand-in for Minecraft 1.21.1 net.minecraft.core.cauldron.CauldronInteraction: what an item does to a cauldron.
package net.minecraft.core.cauldron;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public interface CauldronInteraction {
    /**
     * Backed by plain HashMaps, so looking up an item with no entry gives null, unlike vanilla,
     * whose maps return a pass-to-default interaction for any unmapped item.
     */
    InteractionMap EMPTY = new InteractionMap("empty", new HashMap<>());
    InteractionMap WATER = new InteractionMap("water", new HashMap<>());
    InteractionMap LAVA = new InteractionMap("lava", new HashMap<>());
    AtomicBoolean BOOTSTRAPPED = new AtomicBoolean();
    CauldronInteraction DYED_ITEM = (state, level, pos, player, hand, stack) -> {
        if (!stack.is(ItemTags.DYEABLE) || !stack.has(DataComponents.DYED_COLOR)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide) {
            stack.remove(DataComponents.DYED_COLOR);
            player.awardStat(Stats.CLEAN_ARMOR);
            LayeredCauldronBlock.lowerFillLevel(state, level, pos);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    };

    ItemInteractionResult interact(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack);

    // Vanilla buckets and bottles; entries the mod put first are kept.
    static void bootStrap() {
        if (BOOTSTRAPPED.getAndSet(true)) return;
        BlockState full = Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3);
        CauldronInteraction fillWater = (s, l, p, pl, h, st) -> change(l, p, pl, h, st, new ItemStack(Items.BUCKET), full, SoundEvents.BUCKET_EMPTY, true);
        EMPTY.map().putIfAbsent(Items.WATER_BUCKET, fillWater);
        EMPTY.map().putIfAbsent(Items.LAVA_BUCKET, (s, l, p, pl, h, st) ->
                change(l, p, pl, h, st, new ItemStack(Items.BUCKET), Blocks.LAVA_CAULDRON.defaultBlockState(), SoundEvents.BUCKET_EMPTY, true));
        EMPTY.map().putIfAbsent(Items.POTION, (s, l, p, pl, h, st) -> !isWaterPotion(st) ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                : change(l, p, pl, h, st, new ItemStack(Items.GLASS_BOTTLE), Blocks.WATER_CAULDRON.defaultBlockState(), SoundEvents.BOTTLE_EMPTY, true));
        // Unlike vanilla, this bootstrap puts no DYED_ITEM entries for leather armor into the
        // water map.
        WATER.map().putIfAbsent(Items.WATER_BUCKET, fillWater);
        WATER.map().putIfAbsent(Items.BUCKET, (s, l, p, pl, h, st) -> s.getValue(LayeredCauldronBlock.LEVEL) != 3 ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                : change(l, p, pl, h, st, new ItemStack(Items.WATER_BUCKET), Blocks.CAULDRON.defaultBlockState(), SoundEvents.BUCKET_FILL, false));
        WATER.map().putIfAbsent(Items.GLASS_BOTTLE, (s, l, p, pl, h, st) -> {
            int left = s.getValue(LayeredCauldronBlock.LEVEL) - 1;
            return change(l, p, pl, h, st, PotionContents.createItemStack(Items.POTION, Potions.WATER),
                    left == 0 ? Blocks.CAULDRON.defaultBlockState() : s.setValue(LayeredCauldronBlock.LEVEL, left), SoundEvents.BOTTLE_FILL, false);
        });
        WATER.map().putIfAbsent(Items.POTION, (s, l, p, pl, h, st) -> s.getValue(LayeredCauldronBlock.LEVEL) == 3 || !isWaterPotion(st)
                ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                : change(l, p, pl, h, st, new ItemStack(Items.GLASS_BOTTLE), s.setValue(LayeredCauldronBlock.LEVEL, s.getValue(LayeredCauldronBlock.LEVEL) + 1), SoundEvents.BOTTLE_EMPTY, true));
        LAVA.map().putIfAbsent(Items.BUCKET, (s, l, p, pl, h, st) ->
                change(l, p, pl, h, st, new ItemStack(Items.LAVA_BUCKET), Blocks.CAULDRON.defaultBlockState(), SoundEvents.BUCKET_FILL, false));
    }

    private static ItemInteractionResult change(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack held,
                                                ItemStack result, BlockState next, SoundEvent sound, boolean placed) {
        if (!level.isClientSide) {
            if (player.getAbilities().instabuild) {
                if (!player.getInventory().contains(result)) player.getInventory().add(result);
            } else {
                held.shrink(1);
                if (held.isEmpty()) player.setItemInHand(hand, result);
                else if (!player.getInventory().add(result)) player.drop(result, false);
            }
            // Awards only the cauldron stat; vanilla also awards the item-used stat for the held
            // bucket or bottle.
            player.awardStat(placed ? Stats.FILL_CAULDRON : Stats.USE_CAULDRON);
            level.setBlockAndUpdate(pos, next);
            level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
            level.gameEvent(null, placed ? GameEvent.FLUID_PLACE : GameEvent.FLUID_PICKUP, pos);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    private static boolean isWaterPotion(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents != null && contents.is(Potions.WATER);
    }

    record InteractionMap(String name, Map<Item, CauldronInteraction> map) {
    }
}
