/*
 * During client setup, registers an item property named tobacconistmod:dyed on the vape pen, box
 * mod and cigalike items. The property returns 1 when a stack carries the dyed color component and
 * 0 otherwise, so item model overrides can pick a dyed variant with that predicate.
 */
package com.lorvivik.tobacconistmod.vapor.client;

import com.lorvivik.tobacconistmod.vapor.VaporContent;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "tobacconistmod", value = Dist.CLIENT)
public final class VaporClientModels {
    private VaporClientModels() {}

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Setup events can run off the main thread, so the registration is queued to run on it.
        event.enqueueWork(() -> {
            ResourceLocation dyed = ResourceLocation.fromNamespaceAndPath("tobacconistmod", "dyed");
            for (Item item : new Item[] {VaporContent.VAPE_PEN.get(), VaporContent.BOX_MOD.get(), VaporContent.CIGALIKE.get()}) {
                ItemProperties.register(item, dyed, (stack, level, entity, seed) ->
                        stack.has(DataComponents.DYED_COLOR) ? 1f : 0f);
            }
        });
    }
}
