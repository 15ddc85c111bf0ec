/*
 * Handles a server-side right-click with a glass bottle. When the other hand holds a
 * SizedBottleItem, it asks SizedBottleItem.pour to move that item's contents into the clicking
 * hand. If the pour succeeds, the event is cancelled with SUCCESS so vanilla bottle handling does
 * not also run.
 */
package com.lorvivik.tobacconistmod.vapor;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "tobacconistmod")
public final class BottlePouring {
    private BottlePouring() {
    }

    @SubscribeEvent
    public static void pour(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().isClientSide || !event.getItemStack().is(Items.GLASS_BOTTLE)) return;
        // The source is whichever hand did not fire the event.
        InteractionHand source = event.getHand() == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (!(event.getEntity().getItemInHand(source).getItem() instanceof SizedBottleItem)) return;
        if (SizedBottleItem.pour(event.getEntity(), event.getHand(), source, false)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }
}
