// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerPlayer: the server's player, menus and advancements.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;
    private AbstractContainerMenu clientMenu;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name, null);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return serverLevel().getServer(); }
    public PlayerAdvancements getAdvancements() { return advancements; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /**
     * Only building flags change, unlike Minecraft, which also sets flying and invulnerability for
     * creative and spectator.
     */
    public void setGameMode(GameType mode) {
        gameMode = mode;
        abilities.instabuild = mode == GameType.CREATIVE;
        abilities.mayBuild = mode == GameType.SURVIVAL || mode == GameType.CREATIVE;
    }

    /**
     * A null menu from the provider is not checked, while Minecraft returns an empty result for
     * it; no open-screen packet is sent.
     */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraDataWriter.accept(buffer);
        containerMenu = menu;
        if (standin.Host.isClientPlayer(this)) {
            clientMenu = menu.getType().create(containerCounter, inventory, buffer);
            menu.setRemoteMenu(clientMenu);
            menu.broadcastChanges();
            MenuScreens.open(menu.getType(), clientMenu, provider.getDisplayName());
        }
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu.setRemoteMenu(null);
        containerMenu = inventoryMenu;
        Minecraft minecraft = Minecraft.getInstance();
        if (clientMenu != null && minecraft.player != null && minecraft.player.containerMenu == clientMenu) {
            minecraft.player.containerMenu = minecraft.player.inventoryMenu;
            minecraft.setScreen(null);
        }
        clientMenu = null;
    }

    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }
}
