package com.lorvivik.tobacconistmod.datagen.items.custom;

import com.lorvivik.tobacconistmod.datagen.items.ModTags;
import com.lorvivik.tobacconistmod.util.LegacyItemTags;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Holds up to one stack of one kind of loose tobacco: legacy tag "PouchTobacco" (item id) and
 * "PouchCount". Use with loose tobacco in the other hand fills it; a pipe takes one at a time.
 */
public class TobaccoPouchItem extends Item {
    private static final String TAG_ITEM = "PouchTobacco", TAG_COUNT = "PouchCount";

    public TobaccoPouchItem(Item.Properties properties) {
        super(properties);
    }

    public static int count(ItemStack pouch) {
        return contents(pouch).isEmpty() ? 0 : LegacyItemTags.getTag(pouch).getInt(TAG_COUNT);
    }

    /** One item of what the pouch holds (EMPTY when nothing); unknown ids read as empty. */
    private static ItemStack contents(ItemStack pouch) {
        CompoundTag tag = LegacyItemTags.getTag(pouch);
        if (tag == null || tag.getInt(TAG_COUNT) <= 0) return ItemStack.EMPTY;
        ResourceLocation id = ResourceLocation.tryParse(tag.getString(TAG_ITEM));
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        return item == null || item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
    }

    /** One tobacco item from the pouch, removed from it when spend is true; EMPTY when empty. */
    public static ItemStack takeOne(ItemStack pouch, boolean spend) {
        ItemStack one = contents(pouch);
        if (one.isEmpty() || !spend) return one;
        int left = count(pouch) - 1;
        CustomData.update(DataComponents.CUSTOM_DATA, pouch, tag -> {
            if (left > 0) tag.putInt(TAG_COUNT, left);
            else { tag.remove(TAG_COUNT); tag.remove(TAG_ITEM); }
        });
        return one;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack pouch = player.getItemInHand(hand);
        ItemStack supply = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        ItemStack held = contents(pouch);
        // Only loose tobacco of the kind already inside (or any, when empty) goes in, up to one stack.
        if (!supply.is(ModTags.Items.LOOSE_TOBACCO) || !held.isEmpty() && !held.is(supply.getItem())) return InteractionResultHolder.fail(pouch);
        int moved = Math.min(supply.getCount(), supply.getMaxStackSize() - count(pouch));
        if (moved <= 0) return InteractionResultHolder.fail(pouch);
        if (!level.isClientSide) {
            int total = count(pouch) + moved;
            String id = BuiltInRegistries.ITEM.getKey(supply.getItem()).toString();
            CustomData.update(DataComponents.CUSTOM_DATA, pouch, tag -> {
                tag.putString(TAG_ITEM, id);
                tag.putInt(TAG_COUNT, total);
            });
            if (!player.getAbilities().instabuild) supply.shrink(moved);
        }
        return InteractionResultHolder.sidedSuccess(pouch, level.isClientSide);
    }
}
