package com.lorvivik.tobacconistmod.datagen.items.custom;

import com.lorvivik.tobacconistmod.datagen.items.ModTags;
import com.lorvivik.tobacconistmod.datagen.items.SmokingItem;
import com.lorvivik.tobacconistmod.util.LegacyItemTags;
import com.lorvivik.tobacconistmod.util.TobaccoBlendHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * A reusable pipe. It starts unpacked; loose tobacco (or a pouch) in the other hand packs a full
 * bowl, and the tobacco's legacy tag is kept under "PackedTobacco" until the bowl is smoked out;
 * its variety is kept under "Variety".
 */
public class WoodenSmokingPipeItem extends SmokingItem {
    /** Puffs in a freshly packed bowl. */
    public static final int BOWL_PUFFS = 8;

    public WoodenSmokingPipeItem(Item.Properties properties) {
        super(properties, BOWL_PUFFS, false);
    }

    /** Only an empty bowl can be packed. */
    public boolean canPack(ItemStack pipe) { return puffsLeft(pipe) == 0; }

    /** Fills the bowl from one tobacco item; the caller spends the tobacco. */
    public boolean packFromTobacco(ItemStack pipe, ItemStack tobacco) {
        CompoundTag source = LegacyItemTags.getTag(tobacco);
        CompoundTag packed = source == null ? new CompoundTag() : source;
        CustomData.update(DataComponents.CUSTOM_DATA, pipe, tag -> {
            tag.putInt(TAG_PUFFS, fullPuffs());
            tag.put("PackedTobacco", packed);
            tag.putString("Variety", TobaccoBlendHelper.getVarietyId(tobacco));
        });
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack pipe = player.getItemInHand(hand);
        ItemStack other = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        boolean creative = player.getAbilities().instabuild;
        if (canPack(pipe) && other.is(ModTags.Items.LOOSE_TOBACCO)) {
            if (!level.isClientSide && packFromTobacco(pipe, other) && !creative) other.shrink(1);
            return InteractionResultHolder.sidedSuccess(pipe, level.isClientSide);
        }
        // A pouch gives one leaf of what it holds; creative players keep it in the pouch.
        if (canPack(pipe) && other.getItem() instanceof TobaccoPouchItem && TobaccoPouchItem.count(other) > 0) {
            if (!level.isClientSide) packFromTobacco(pipe, TobaccoPouchItem.takeOne(other, !creative));
            return InteractionResultHolder.sidedSuccess(pipe, level.isClientSide);
        }
        if (!canSmoke(pipe)) {
            if (!level.isClientSide) player.displayClientMessage(Component.translatable("tobacconistmod.smoking.pack_hint"), true);
            return InteractionResultHolder.fail(pipe);
        }
        return super.use(level, player, hand);
    }

    /** Without a draw amount the puff counts as a full draw. */
    public void triggerSmokingEffectPlayer(Player player, ServerLevel level, int puffsLeft, ItemStack pipe) {
        triggerSmokingEffectPlayer(player, level, puffsLeft, pipe, 1f);
    }

    public boolean shouldEmitMouthSmoke(ItemStack pipe) { return canSmoke(pipe); }
}
