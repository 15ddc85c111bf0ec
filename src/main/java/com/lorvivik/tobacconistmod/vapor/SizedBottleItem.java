/*
 * Models one bottle size in empty or filled form, with the filled bottle's fluid kept in the
 * BOTTLED_FLUID data component. Static helpers tell empty glass apart, read a bottle's fluid and
 * build a filled stack sized to match a given glass. On use, the bottle first tries pour, which
 * moves fluid between the two held containers through the item fluid-handler capability. If that
 * fails, an empty glass scoops water from a source block. In both paths, receive puts each result
 * back into the hand or into the inventory, depending on the held stack's count.
 */
package com.lorvivik.tobacconistmod.vapor;

import com.lorvivik.tobacconistmod.util.TobaccoLabelHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/**
 * One size of bottle, empty or filled, moving fluid through the item
 * fluid-handler capability.
 */
public final class SizedBottleItem extends Item {

    /**
     * Largest amount the bottle holds; comparing it with VaporData.SMALL_BOTTLE chooses between
     * the small and large names.
     */
    private final int capacity;
    /**
     * Separates empty glass items from filled ones; only filled items read the BOTTLED_FLUID
     * component.
     */
    private final boolean filled;

    public SizedBottleItem(Properties properties, int capacity, boolean filled) {
        super(properties);
        this.capacity = capacity;
        this.filled = filled;
    }

    public int capacity() {
        return capacity;
    }

    public static boolean isEmptyGlass(final ItemStack stack) {
        return stack.getItem() instanceof SizedBottleItem bottle && !bottle.filled;
    }

    /** The fluid in a filled bottle, or empty when there is none. */
    public static FluidStack fluid(final ItemStack stack) {
        if (stack.getItem() instanceof SizedBottleItem bottle && bottle.filled) {
            final BottledFluid data = stack.get(VaporContent.BOTTLED_FLUID.get());
            // A filled bottle without the component counts as empty; asFluid is given this item's
            // capacity.
            return data == null ? FluidStack.EMPTY : data.asFluid(bottle.capacity);
        }
        return FluidStack.EMPTY;
    }

    /** A filled bottle matching the glass's size, holding the amount up to its capacity. */
    public static ItemStack filled(final ItemStack glass, final FluidStack fluid, final int amount) {
        // An unsupported fluid, or an amount of zero or less, yields ItemStack.EMPTY instead of a
        // bottle.
        if (!BottledFluid.supported(fluid) || amount <= 0) return ItemStack.EMPTY;
        // The size comes from the glass passed in, not from this item. Any capacity other than
        // SMALL_BOTTLE gives the large filled bottle.
        final int capacity = VaporData.bottleCapacity(glass);
        final ItemStack result = new ItemStack(capacity == VaporData.SMALL_BOTTLE
                ? VaporContent.SMALL_FILLED_BOTTLE.get() : VaporContent.LARGE_FILLED_BOTTLE.get());
        // An amount above the capacity is cut down to it, so asking for twice the capacity stores
        // exactly the capacity.
        result.set(VaporContent.BOTTLED_FLUID.get(), BottledFluid.of(fluid, Math.min(amount, capacity)));
        return result;
    }

    @Override
    public Component getName(final ItemStack stack) {
        // A filled bottle that has lost its fluid falls back to the item's default name.
        if (filled && !fluid(stack).isEmpty()) {
            final Component name = Component.translatable(capacity == VaporData.SMALL_BOTTLE
                    ? "tobacconistmod.vapor.small_bottle_of" : "tobacconistmod.vapor.large_bottle_of",
                    fluid(stack).getHoverName());
            final String label = TobaccoLabelHelper.getProductLabel(stack);
            // A product label, when present, wraps the translated "bottle of" name.
            return label.isEmpty() ? name : TobaccoLabelHelper.buildNamedProduct(label, name);
        }
        return super.getName(stack);
    }

    @Override
    public void appendHoverText(final ItemStack stack, final TooltipContext context,
                                final List<Component> tooltip, final TooltipFlag flag) {
        final LiquidBlend blend = VaporData.blend(stack);
        // The blend description appears only when a blend exists; the volume/capacity line and the
        // pour hint are always added.
        if (blend != null) tooltip.addAll(VaporData.description(blend));
        tooltip.add(Component.translatable("tobacconistmod.vapor.bottle_status",
                VaporData.volume(stack), capacity).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tobacconistmod.vapor.bottle_pour_hint")
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    /** Pours from the other hand first; otherwise an empty bottle scoops water from a source block. */
    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player,
                                                  final InteractionHand hand) {
        final ItemStack glass = player.getItemInHand(hand);
        final InteractionHand off = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        final ItemStack source = player.getItemInHand(off);

        // The client only simulates, while the server performs the transfer. The hand is read
        // again because pour may have replaced its stack.
        if (pour(player, hand, off, level.isClientSide)) {
            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
        }
        // a filled container in the other hand that couldn't be poured blocks scooping
        final IFluidHandlerItem held = source.getCapability(Capabilities.FluidHandler.ITEM);
        // Only tank 0 of the other hand's container is checked.
        if (held != null && !held.getFluidInTank(0).isEmpty()) return InteractionResultHolder.fail(glass);

        if (!isEmptyGlass(glass)) return InteractionResultHolder.pass(glass);
        // SOURCE_ONLY makes the ray stop at source fluid blocks, so flowing water is not hit.
        final BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(glass);
        final BlockPos pos = hit.getBlockPos();
        // Needs permission both at the hit block and at the neighbouring position on the hit face.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos.relative(hit.getDirection()), hit.getDirection(), glass)
                || level.getFluidState(pos).getType() != Fluids.WATER) {
            return InteractionResultHolder.pass(glass);
        }
        // Only the server changes the inventory, filling the glass to its full capacity with
        // water.
        if (!level.isClientSide) receive(player, hand, filled(glass, new FluidStack(Fluids.WATER, capacity), capacity));
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    /**
     * Moves fluid between two held fluid containers through IFluidHandler; an
     * empty target takes the custom name and product label of the target, else
     * of the source. Returns true when a transfer is possible.
     */
    public static boolean pour(final Player player, final InteractionHand targetHand,
                               final InteractionHand sourceHand, final boolean simulate) {
        final ItemStack targetStack = player.getItemInHand(targetHand);
        final ItemStack sourceStack = player.getItemInHand(sourceHand);
        // Both handlers work on single-item copies, so simulating or draining never touches the
        // held stacks directly. Results come back through getContainer.
        final IFluidHandlerItem source = sourceStack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
        final IFluidHandlerItem target = targetStack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
        if (source == null || target == null) return false;
        // Recorded before any fill, because it decides whether the name and label are copied.
        final boolean empty = target.getFluidInTank(0).isEmpty();
        final FluidStack fluid = source.getFluidInTank(0);
        final int amount = target.fill(fluid, IFluidHandler.FluidAction.SIMULATE);
        // The source must be able to give exactly what the target accepts. For example, if the
        // target takes 100 but the source drains only 60, nothing is poured.
        if (amount <= 0 || source.drain(amount, IFluidHandler.FluidAction.SIMULATE).getAmount() != amount) return false;
        if (simulate) return true;
        // The real drain feeds the real fill, in the same order as the simulation.
        target.fill(source.drain(amount, IFluidHandler.FluidAction.EXECUTE), IFluidHandler.FluidAction.EXECUTE);
        final ItemStack result = target.getContainer();
        if (empty) {
            final Component name = targetStack.has(DataComponents.CUSTOM_NAME)
                    ? targetStack.get(DataComponents.CUSTOM_NAME) : sourceStack.get(DataComponents.CUSTOM_NAME);
            if (name != null) result.set(DataComponents.CUSTOM_NAME, name);
            // the target's own label wins, else the source's
            final String label = TobaccoLabelHelper.getProductLabel(targetStack).isEmpty()
                    ? TobaccoLabelHelper.getProductLabel(sourceStack)
                    : TobaccoLabelHelper.getProductLabel(targetStack);
            if (!label.isEmpty()) TobaccoLabelHelper.setProductLabel(result, label);
        }
        // The target hand is updated before the source hand, each through receive.
        receive(player, targetHand, result);
        receive(player, sourceHand, source.getContainer());
        return true;
    }

    private static void receive(final Player player, final InteractionHand hand, final ItemStack filled) {
        final ItemStack original = player.getItemInHand(hand);
        // A single item is swapped in place. Otherwise one item is used up, except in creative
        // instabuild, and the result goes to the inventory, or is dropped at the player when the
        // inventory is full.
        if (original.getCount() == 1) {
            player.setItemInHand(hand, filled);
        } else {
            if (!player.getAbilities().instabuild) original.shrink(1);
            if (!player.addItem(filled)) player.drop(filled, false);
        }
    }
}
