// Stand-in for NeoForge 21.1 net.neoforged.neoforge.client.event.RegisterColorHandlersEvent: registers item and block tints.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Block extends RegisterColorHandlersEvent {
        private final BlockColors blockColors = Minecraft.getInstance().getBlockColors();

        public Block() {
        }

        public BlockColors getBlockColors() {
            return blockColors;
        }

        public void register(BlockColor blockColor, net.minecraft.world.level.block.Block... blocks) {
            blockColors.register(blockColor, blocks);
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors itemColors = Minecraft.getInstance().getItemColors();

        public Item() {
        }

        public ItemColors getItemColors() {
            return itemColors;
        }

        public void register(ItemColor itemColor, ItemLike... items) {
            itemColors.register(itemColor, items);
        }
    }
}
