// Stand-in for Minecraft 1.21.1 net.minecraft.server.MinecraftServer: the integrated server's levels, players and tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager;
    private final ServerAdvancementManager advancements;
    private final RegistryAccess.Frozen registryAccess;
    private int tickCount;

    public MinecraftServer(RecipeManager recipeManager, ServerAdvancementManager advancements, RegistryAccess.Frozen registryAccess) {
        this.recipeManager = recipeManager;
        this.advancements = advancements;
        this.registryAccess = registryAccess;
    }

    /**
     * Minecraft has no such method; it builds its levels itself at startup.
     */
    public void addLevel(ServerLevel level) { levels.add(level); }
    public Iterable<ServerLevel> getAllLevels() { return levels; }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
    public int getTickCount() { return tickCount; }
    /**
     * Does nothing here, while Minecraft saves all levels and players and shuts down.
     */
    public void stopServer() {}

    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels) {
            level.tick(hasTimeLeft);
            for (ServerPlayer player : List.copyOf(level.players())) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
                player.tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            }
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
