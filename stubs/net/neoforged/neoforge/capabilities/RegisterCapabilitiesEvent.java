// Stand-in for NeoForge 21.1 net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent: collects capability providers.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        if (blocks.length == 0) throw new IllegalArgumentException("Must register at least one block");
        for (Block block : blocks) capability.registerBlock(block, provider);
    }

    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type,
            ICapabilityProvider<? super BE, C, T> provider) {
        capability.registerEntity(type, (entity, context) -> ((ICapabilityProvider<BE, C, T>) provider).getCapability((BE) entity, context));
    }

    public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        if (items.length == 0) throw new IllegalArgumentException("Must register at least one item");
        for (ItemLike item : items) capability.register(item.asItem(), provider);
    }

    public boolean isItemRegistered(ItemCapability<?, ?> capability, net.minecraft.world.item.Item item) {
        return capability.isRegistered(item);
    }
}
