// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerLevel: the server level with ticks, players and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public static final int RANDOM_TICK_SPEED = 3;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.registryAccess());
    }

    public record SentParticles(ParticleOptions options, double x, double y, double z, int count) {
    }

    private record ScheduledTick(BlockPos pos, Block block, long time) {
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    public void addNewPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
        player.setLevel(this);
    }

    public void addDuringTeleport(Entity entity) {
        if (entity instanceof ServerPlayer player) addNewPlayer(player);
        else addFreshEntity(entity);
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        players.remove(player);
    }

    public void removePlayerImmediately(ServerPlayer player) {
        players.remove(player);
    }

    public Entity getEntity(UUID uuid) {
        for (ServerPlayer player : players) if (player.getUUID().equals(uuid)) return player;
        for (Entity entity : freshEntities) if (entity.getUUID().equals(uuid) && !entity.isRemoved()) return entity;
        return null;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xOffset, double yOffset, double zOffset, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
        return players.size();
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean longDistance, double x, double y,
                                                             double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
        return true;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    // One server tick: game time, due block ticks, random ticks (each ticking block with chance 3/4096), then the
    // tickers of the block entities.
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.time() <= gameTime) {
                due.add(tick);
                it.remove();
            }
        }
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) state.tick(this, tick.pos(), random);
        }
        for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
            BlockState state = getBlockState(pos);
            if (state.isRandomlyTicking() && random.nextInt(4096) < RANDOM_TICK_SPEED) state.randomTick(this, pos, random);
        }
        tickBlockEntities();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || getBlockEntity(be.getBlockPos()) != be) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    // Saves every SavedData and block entity to NBT and replaces the live ones with fresh copies loaded from it.
    public void saveAndReload() {
        dataStorage.saveAndReload();
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(blockEntities.entrySet())) {
            BlockEntity old = entry.getValue();
            CompoundTag tag = old.saveWithFullMetadata(registryAccess());
            old.onChunkUnloaded();
            old.setRemoved();
            BlockEntity fresh = BlockEntity.loadStatic(entry.getKey(), getBlockState(entry.getKey()), tag, registryAccess());
            if (fresh == null) {
                blockEntities.remove(entry.getKey());
                continue;
            }
            fresh.setLevel(this);
            blockEntities.put(entry.getKey(), fresh);
            fresh.onLoad();
        }
    }
}
