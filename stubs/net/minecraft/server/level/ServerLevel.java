// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerLevel: the server level with ticks, players and saved data.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;

import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.registryAccess());
    }

    public record SentParticles(ParticleOptions options, double x, double y, double z, int count) {}

    public MinecraftServer getServer() { return server; }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public List<ServerPlayer> players() { return players; }

    public void addNewPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
        player.setLevel(this);
    }

    public void removePlayerImmediately(ServerPlayer player) { players.remove(player); }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities()) if (entity.getUUID().equals(uuid)) return entity;
        return null;
    }

    /**
     * Every player is counted and only a record is kept, while Minecraft sends packets only to
     * players in range.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
        return players.size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        // Each block gets a 3 in 4096 chance per tick, not Minecraft's picks of random positions
        // per chunk section.
        for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
            BlockState state = getBlockState(pos);
            if (state.isRandomlyTicking() && random.nextInt(4096) < 3) state.randomTick(this, pos, random);
        }
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(be.getBlockPos());
            if (getBlockEntity(be.getBlockPos()) == be && state.getBlock() instanceof EntityBlock entityBlock
                    && entityBlock.getTicker(this, state, be.getType()) instanceof BlockEntityTicker ticker) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    /**
     * Minecraft has no such method.
     */
    public void saveAndReload() {
        dataStorage.saveAndReload();
        for (BlockEntity old : new ArrayList<>(blockEntities.values())) {
            CompoundTag tag = old.saveWithoutMetadata(registryAccess());
            old.setRemoved();
            BlockEntity fresh = old.getType().create(old.getBlockPos(), old.getBlockState());
            fresh.loadWithComponents(tag, registryAccess());
            fresh.setLevel(this);
            blockEntities.put(old.getBlockPos(), fresh);
            fresh.onLoad();
        }
    }
}
