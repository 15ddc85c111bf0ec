// Stand-in for Minecraft 1.21.1 net.minecraft.world.SimpleMenuProvider: a menu factory with a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public record SimpleMenuProvider(MenuConstructor constructor, Component getDisplayName) implements MenuProvider {
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) { return constructor.createMenu(containerId, inventory, player); }
}
