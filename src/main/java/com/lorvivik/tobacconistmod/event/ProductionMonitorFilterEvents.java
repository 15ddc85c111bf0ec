/*
 * Handles right-clicks on production monitor blocks so that one can take in an external filter
 * from the held item. It runs after other handlers, and only when the block is still allowed to be
 * used. When the monitor accepts the item, the event is cancelled with a success result.
 */
package com.lorvivik.tobacconistmod.event;

import com.lorvivik.tobacconistmod.block.custom.ProductionMonitorBlock;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "tobacconistmod")
public final class ProductionMonitorFilterEvents {
    private ProductionMonitorFilterEvents() {}

    /**
     * Runs at lowest priority and lets production monitors consume inserted external filters,
     * cancelling the interaction so no further block or item use happens.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void setExternalFilter(PlayerInteractEvent.RightClickBlock event) {
        // Stops when an earlier handler cancelled the click or denied block use, and ignores
        // spectators.
        if (event.isCanceled() || event.getUseBlock() == TriState.FALSE || event.getEntity().isSpectator()) {
            return;
        }

        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (!(state.getBlock() instanceof ProductionMonitorBlock productionMonitor)) {
            return;
        }

        // The monitor decides whether the held stack is a filter it accepts; if it refuses, the
        // click goes on to normal block and item use.
        if (!productionMonitor.trySetExternalFilter(state, event.getLevel(), event.getPos(), event.getItemStack(), event.getHand(), event.getHitVec())) {
            return;
        }

        // The result must be set before cancelling, because a cancelled event returns this result.
        // sidedSuccess swings the arm on the client only.
        event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide));
        event.setCanceled(true);
    }
}
