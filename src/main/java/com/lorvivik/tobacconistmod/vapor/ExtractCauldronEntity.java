/*
 * Block entity behind the extract cauldron. It stores the item that defines the fluid, the
 * remaining amount in mB, a capacity, a water level count and containers owed back to the player.
 * initialize() loads this state. Fluid then leaves either through use() with a player's container
 * or through the drain-only IFluidHandler, and both paths go through take(). take() hands back all
 * owed containers on the first extraction and turns the block into an empty vanilla cauldron when
 * the amount reaches zero. The whole saved state is synced to clients, which then request a model
 * data and render refresh.
 */
package com.lorvivik.tobacconistmod.vapor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class ExtractCauldronEntity extends BlockEntity {
    /**
     * The fluid held by this item, looked up through CauldronExtraction.heldFluid, is what the
     * cauldron contains; its amount is replaced by amount.
     */
    private ItemStack result = ItemStack.EMPTY;
    private int amount;
    /**
     * Reported as the tank capacity.
     */
    private int originalAmount;
    private int waterLevels;
    /**
     * Containers owed back. They are held until the first extraction or a spill, or dropped when
     * the block is removed.
     */
    private final List<ItemStack> returns = new ArrayList<>();
    /**
     * A drain-only view: fill always accepts 0 and isFluidValid is false, so automation can pull
     * fluid out but never insert any.
     */
    private final IFluidHandler handler = new IFluidHandler() {
        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return tank == 0 ? contents() : FluidStack.EMPTY;
        }

        @Override
        public int getTankCapacity(int tank) {
            return tank == 0 ? originalAmount : 0;
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack fluid) {
            return false;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // A typed drain works only when both fluid and components match the contents exactly;
            // otherwise it returns EMPTY and drains nothing.
            return FluidStack.isSameFluidSameComponents(resource, contents())
                    ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maximum, FluidAction action) {
            // Negative requests become 0 and large ones are capped, so asking for 400 with 250
            // left drains 250. A simulated drain returns the stack without calling take. A real
            // drain passes a null player, so owed containers drop into the world.
            int drained = Math.min(Math.max(0, maximum), amount);
            FluidStack fluid = contents().copyWithAmount(drained);
            if (drained > 0 && action.execute()) take(drained, null);
            return fluid;
        }
    };

    public ExtractCauldronEntity(BlockPos pos, BlockState state) {
        super(VaporContent.EXTRACT_CAULDRON_ENTITY.get(), pos, state);
    }

    public IFluidHandler fluidHandler() {
        return handler;
    }

    public int amount() {
        return amount;
    }

    public FluidStack contents() {
        // Rebuilt from the result item on each call with the live amount, so drains and the
        // contents message see current values.
        return CauldronExtraction.heldFluid(result).copyWithAmount(amount);
    }

    void initialize(ItemStack output, int remaining, int water, List<ItemStack> containers) {
        result = output.copy();
        amount = remaining;
        // The capacity is the larger of the remaining amount and the output's own fluid amount;
        // 250 left from an output holding 1000 gives 1000.
        originalAmount = Math.max(remaining, CauldronExtraction.heldFluid(output).getAmount());
        waterLevels = Math.clamp(water, 0, 3);
        returns.clear();
        // Each container is copied, so later changes to the caller's stacks do not reach the
        // stored returns.
        containers.forEach(stack -> returns.add(stack.copy()));
        changed();
    }

    public InteractionResult use(Player player, InteractionHand hand) {
        // Sneaking with an empty hand spills everything. Owed containers go to the player, then
        // the block becomes an empty cauldron.
        if (player.isShiftKeyDown() && player.getItemInHand(hand).isEmpty()) {
            releaseReturns(player);
            amount = 0;
            restoreEmpty();
            player.displayClientMessage(Component.translatable("tobacconistmod.vapor.cauldron_spilled"), true);
            return InteractionResult.SUCCESS;
        }
        // collection decides whether the held item can take fluid from this result, and how much.
        // When it cannot, the player is shown the fluid name and amount instead.
        Optional<CauldronExtraction.Collection> transfer = CauldronExtraction.collection(
                result, player.getItemInHand(hand), amount);
        if (transfer.isEmpty()) {
            player.displayClientMessage(Component.translatable("tobacconistmod.vapor.cauldron_contents",
                    contents().getHoverName(), amount), true);
            return InteractionResult.SUCCESS;
        }
        ItemStack held = player.getItemInHand(hand);
        // A single container outside creative is replaced in the hand by the filled one. Otherwise
        // one container is used up (except in creative) and the filled one is given separately.
        if (held.getCount() == 1 && !player.getAbilities().instabuild) {
            player.setItemInHand(hand, transfer.get().bottle());
        } else {
            if (!player.getAbilities().instabuild) held.shrink(1);
            CauldronExtraction.give(player, transfer.get().bottle());
        }
        // Runs after the hand update, so owed containers go to this player.
        take(transfer.get().amount(), player);
        player.awardStat(Stats.USE_CAULDRON);
        level.playSound(null, worldPosition, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.gameEvent(player, GameEvent.FLUID_PICKUP, worldPosition);
        return InteractionResult.SUCCESS;
    }

    private void take(int drained, Player player) {
        // Ignores clients, non-positive amounts and amounts beyond the stock, so amount never
        // drops below zero.
        if (level == null || level.isClientSide || drained <= 0 || drained > amount) return;
        amount -= drained;
        // Any successful extraction releases every owed container, not just one.
        releaseReturns(player);
        if (amount == 0) restoreEmpty();
        else changed();
    }

    private void releaseReturns(Player player) {
        // The list is snapshotted and cleared before anything is handed out, so no container stays
        // stored after it has been given or dropped.
        List<ItemStack> pending = List.copyOf(returns);
        returns.clear();
        setChanged();
        for (ItemStack stack : pending) {
            // With a player the stacks go to them. Without one (a handler drain or block removal),
            // they drop at the cauldron's centre, 0.8 above its base.
            if (player != null) CauldronExtraction.give(player, stack.copy());
            else if (level != null && !level.isClientSide) {
                Containers.dropItemStack(level, worldPosition.getX() + 0.5,
                        worldPosition.getY() + 0.8, worldPosition.getZ() + 0.5, stack.copy());
            }
        }
    }

    void dropReturns() {
        // Called by the block's onRemove; clients do nothing here.
        if (level != null && !level.isClientSide) releaseReturns(null);
    }

    private void restoreEmpty() {
        setChanged();
        if (level == null || level.isClientSide) return;
        // Swapping in a vanilla cauldron removes this entity. Returns were already released on
        // every path that reaches here, so the block's onRemove finds nothing left to drop.
        level.setBlockAndUpdate(worldPosition, Blocks.CAULDRON.defaultBlockState());
    }

    private void changed() {
        setChanged();
        // At zero, restoreEmpty replaces the block instead of showing LEVEL 1.
        if (level == null || level.isClientSide || amount == 0) return;
        // One visible cauldron level per started 250 mB, capped at three
        int fill = Math.clamp((amount + 250 - 1) / 250, 1, 3);
        BlockState state = getBlockState().setValue(LayeredCauldronBlock.LEVEL, fill);
        level.setBlock(worldPosition, state, Block.UPDATE_ALL);
        // Sent even when the level is unchanged, because setBlock with an identical state notifies
        // nobody and clients would miss the new amount.
        level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
        super.saveAdditional(tag, lookup);
        // An empty result is not written; loadAdditional treats a missing key as EMPTY.
        if (!result.isEmpty()) tag.put("Result", result.save(lookup));
        tag.putInt("Amount", amount);
        tag.putInt("OriginalAmount", originalAmount);
        tag.putInt("WaterLevels", waterLevels);
        ListTag pending = new ListTag();
        returns.forEach(stack -> pending.add(stack.save(lookup)));
        tag.put("Returns", pending);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
        super.loadAdditional(tag, lookup);
        result = tag.contains("Result")
                ? ItemStack.parse(lookup, tag.getCompound("Result")).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
        // The capacity is clamped to 1..64000 and the amount to 0..capacity, so a saved capacity
        // of 0 reads back as 1.
        originalAmount = Math.clamp(tag.getInt("OriginalAmount"), 1, 64_000);
        amount = Math.clamp(tag.getInt("Amount"), 0, originalAmount);
        waterLevels = Math.clamp(tag.getInt("WaterLevels"), 0, 3);
        returns.clear();
        for (Tag input : tag.getList("Returns", Tag.TAG_COMPOUND)) {
            // Entries that fail to parse are skipped.
            ItemStack.parse(lookup, input).ifPresent(returns::add);
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet and update tag carry the full saved state, so clients get the result, amount
        // and returns.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookup) {
        return saveWithoutMetadata(lookup);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider lookup) {
        // After loading new data, the client requests a model data refresh so rendering follows
        // the new contents.
        loadWithComponents(packet.getTag(), lookup);
        refreshColor();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider lookup) {
        loadWithComponents(tag, lookup);
        refreshColor();
    }

    private void refreshColor() {
        requestModelDataUpdate();
        if (level != null && level.isClientSide) {
            // The client-side block update makes the renderer redraw using the refreshed model
            // data.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }
}
