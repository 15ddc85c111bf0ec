// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.MenuScreens: screen factories by menu type.
package net.minecraft.client.gui.screens;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    private MenuScreens() {
    }

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> Optional<ScreenConstructor<T, ?>> getScreenFactory(MenuType<T> type) {
        return Optional.ofNullable((ScreenConstructor<T, ?>) SCREENS.get(type));
    }

    public static Map<MenuType<?>, ScreenConstructor<?, ?>> registered() {
        return Collections.unmodifiableMap(SCREENS);
    }

    // Builds the registered screen for the client menu and shows it; no factory leaves the screen as it is.
    @SuppressWarnings("unchecked")
    public static void open(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        ScreenConstructor<AbstractContainerMenu, ?> factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        if (factory == null || minecraft.player == null) return;
        minecraft.player.containerMenu = menu;
        minecraft.setScreen(factory.create(menu, minecraft.player.getInventory(), title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
