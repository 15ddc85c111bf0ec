package com.lorvivik.tobacconistmod.block.entity;

import com.lorvivik.tobacconistmod.block.ModBlocks;
import com.lorvivik.tobacconistmod.block.custom.HookahBlock;
import com.lorvivik.tobacconistmod.util.HookahFuelHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The hookah's burn time (progress, in ticks), its shisha and how dirty its water is. The hookah is
 * one block, so it is its own master.
 */
public class HookahEntity extends BlockEntity {
    /** Burn ticks per fuel item before its multiplier: coal 600, charcoal 3000, bamboo charcoal 6000. */
    public static final int BASE_BURN_TICKS = 1200;
    /** Draws that stay clean; each later draw gives 5 seconds of nausea. */
    public static final int DIRTY_WATER_DRAWS = 8;

    public int progress;
    private int dirt;
    private ItemStack shisha = ItemStack.EMPTY;

    public HookahEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.HOOKAH_ENTITY.get(), pos, state);
    }

    public HookahEntity getMasterEntity() { return this; }

    /** The shisha in the bowl, EMPTY when none. */
    public ItemStack getShishaForSmoking() { return shisha; }

    public void setShisha(ItemStack stack) {
        shisha = stack;
        setChanged();
    }

    /** Adds one item's burn time and lights the hookah. */
    public void addFuel(ItemStack fuel) {
        progress += Math.round(BASE_BURN_TICKS * HookahFuelHelper.getMultiplier(fuel));
        setChanged();
        syncLit();
    }

    public void applyDirtyWaterPenalty(Player player) {
        dirt++;
        setChanged();
        if (dirt > DIRTY_WATER_DRAWS) player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100));
    }

    public static void tick(Level level, BlockPos pos, BlockState state, HookahEntity hookah) {
        if (hookah.progress <= 0) return;
        hookah.progress--;
        hookah.setChanged();
        // At 0 the hookah goes out.
        if (hookah.progress == 0) hookah.syncLit();
    }

    private void syncLit() {
        if (level == null) return;
        BlockState state = getBlockState();
        boolean lit = progress > 0;
        if (state.getValue(HookahBlock.LIT) != lit) level.setBlock(worldPosition, state.setValue(HookahBlock.LIT, lit), Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Progress", progress);
        tag.putInt("Dirt", dirt);
        if (!shisha.isEmpty()) tag.put("Shisha", shisha.save(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        progress = Math.max(0, tag.getInt("Progress"));
        dirt = Math.max(0, tag.getInt("Dirt"));
        shisha = ItemStack.parseOptional(registries, tag.getCompound("Shisha"));
    }
}
