// Stand-in for Minecraft 1.21.1 net.minecraft.server.MinecraftServer: the integrated server's levels, players and tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager;
    private final ServerAdvancementManager advancements;
    private final RegistryAccess.Frozen registryAccess;
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(RecipeManager recipeManager, ServerAdvancementManager advancements, RegistryAccess.Frozen registryAccess) {
        this.recipeManager = recipeManager;
        this.advancements = advancements;
        this.registryAccess = registryAccess;
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public java.util.Set<ResourceKey<Level>> levelKeys() {
        return levels.keySet();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public int getTickCount() {
        return tickCount;
    }

    public boolean isRunning() {
        return running;
    }

    public void stopServer() {
        running = false;
    }

    public boolean isDedicatedServer() {
        return false;
    }

    public boolean isSameThread() {
        return true;
    }

    public void execute(Runnable task) {
        task.run();
    }

    // One tick: Pre event, then each level and the players in it (tick events around each player), then Post.
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.tick(hasTimeLeft);
            for (ServerPlayer player : List.copyOf(level.players())) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
                player.tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            }
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }
}
