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
    public ServerGamePacketListenerImpl connection;
    private final PlayerAdvancements advancements;
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;
    private AbstractContainerMenu clientMenu;

    // The UUID is derived from the name, as for offline players.
    public ServerPlayer(ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.connection = new ServerGamePacketListenerImpl(this);
        this.advancements = new PlayerAdvancements(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public void setServerLevel(ServerLevel level) { setLevel(level); }
    @Override public MinecraftServer getServer() { return serverLevel().getServer(); }
    public PlayerAdvancements getAdvancements() { return advancements; }

    public GameType gameMode() { return gameMode; }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        abilities.instabuild = mode == GameType.CREATIVE;
        abilities.mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        abilities.invulnerable = abilities.mayfly;
        abilities.flying = mode == GameType.SPECTATOR;
        abilities.mayBuild = mode == GameType.SURVIVAL || mode == GameType.CREATIVE;
        return true;
    }

    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buffer -> {}); }

    // Builds the server menu, writes the extra data, and builds the client menu from that buffer
    // through the menu type; the client's screen opens only for the client's own player.
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        int id = nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(id, inventory, this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraDataWriter.accept(buffer);
        containerMenu = menu;
        if (standin.Host.isClientPlayer(this) && menu.getType() != null) {
            clientMenu = menu.getType().create(id, inventory, buffer);
            menu.setRemoteMenu(clientMenu);
            menu.broadcastChanges();
            MenuScreens.open(menu.getType(), clientMenu, provider.getDisplayName());
        }
        return OptionalInt.of(id);
    }

    @Override
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu.setRemoteMenu(null);
        containerMenu = inventoryMenu;
        // The client's screen for this menu closes with it.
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
