// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.MenuScreens: screen factories by menu type.
package net.minecraft.client.gui.screens;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();
    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { SCREENS.put(type, factory); }
    public static Map<MenuType<?>, ScreenConstructor<?, ?>> registered() { return SCREENS; }
    // Builds the registered screen for the client menu and shows it.
    @SuppressWarnings("unchecked")
    public static void open(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        ScreenConstructor<AbstractContainerMenu, ?> factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        // An unregistered type is skipped silently here; Minecraft logs a warning.
        if (factory == null || minecraft.player == null) return;
        minecraft.player.containerMenu = menu;
        minecraft.setScreen(factory.create(menu, minecraft.player.getInventory(), title));
    }
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> { U create(T menu, Inventory inventory, Component title); }
}
