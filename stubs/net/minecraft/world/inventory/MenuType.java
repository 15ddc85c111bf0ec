// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.MenuType: a menu factory (with NeoForge's buffer create).
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IMenuTypeExtension<T> {
    private final MenuSupplier<T> constructor;

    /**
     * This constructor takes no FeatureFlagSet, unlike Minecraft's, which also takes the flags the
     * menu type needs.
     */
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T create(int containerId, Inventory playerInventory) { return constructor.create(containerId, playerInventory); }

    @Override
    public T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        return constructor instanceof IContainerFactory<T> factory
                ? factory.create(containerId, playerInventory, extraData) : create(containerId, playerInventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory playerInventory);
    }
}
