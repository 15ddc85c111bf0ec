// Stand-in for NeoForge 21.1 net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent: collects capability providers.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type,
            ICapabilityProvider<? super BE, C, T> provider) {
        capability.entityProviders.computeIfAbsent(type, k -> new ArrayList<>()).add((entity, context) -> ((ICapabilityProvider<BE, C, T>) provider).getCapability((BE) entity, context));
    }

    public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        for (ItemLike item : items) capability.providers.computeIfAbsent(item.asItem(), k -> new ArrayList<>()).add(provider);
    }
}
