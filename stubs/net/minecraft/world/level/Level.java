// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.Level: blocks and block entities in maps, recorded side effects.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    private static RegistryAccess builtInAccess;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected long gameTime;
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<Holder<GameEvent>> gameEvents = new ArrayList<>();
    public final List<BlockUpdate> sentBlockUpdates = new ArrayList<>();
    public final List<Entity> freshEntities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public record PlayedSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
    }

    public record BlockUpdate(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return gameTime;
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public RegistryAccess registryAccess() {
        if (builtInAccess == null) builtInAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        return builtInAccess;
    }

    public abstract RecipeManager getRecipeManager();

    public abstract List<? extends Player> players();

    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) if (player.getUUID().equals(uuid)) return player;
        return null;
    }

    public Entity getEntity(int id) {
        for (Player player : players()) if (player.getId() == id) return player;
        for (Entity entity : freshEntities) if (entity.getId() == id && !entity.isRemoved()) return entity;
        return null;
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return true;
    }

    // Blocks

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    // Stores the state, runs the old block's onRemove, creates or updates the block entity, runs onPlace, then sends
    // the update and tells the neighbours (shape updates may pop plants that lost their soil).
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        boolean moving = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide) old.onRemove(this, pos, state, moving);
        BlockEntity existing = blockEntities.get(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            if (existing != null && old.is(state.getBlock()) && existing.getType().isValid(state)) {
                existing.setBlockState(state);
            } else {
                if (existing != null) removeBlockEntity(pos);
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) setBlockEntity(created);
            }
        } else if (existing != null && !old.is(state.getBlock())) {
            removeBlockEntity(pos);
        }
        if (!isClientSide && !moving) state.onPlace(this, pos, old, false);
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) blockUpdated(pos, state.getBlock());
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            int neighbourFlags = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.relative(direction);
                BlockState neighbour = getBlockState(neighbourPos);
                BlockState updated = neighbour.updateShape(direction.getOpposite(), state, this, neighbourPos, pos);
                if (updated != neighbour) {
                    if (updated.isAir() && !neighbour.isAir()) destroyBlock(neighbourPos, (flags & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft - 1);
                    else setBlock(neighbourPos, updated, neighbourFlags, recursionLeft - 1);
                }
            }
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
        return destroyBlock(pos, dropBlock, entity, 512);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        boolean done = setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
        if (done) gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(entity, state));
        return done;
    }

    @Override
    public void blockUpdated(BlockPos pos, Block block) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbourPos = pos.relative(direction);
            getBlockState(neighbourPos).handleNeighborChanged(this, neighbourPos, block, pos, false);
        }
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        blockUpdated(pos, block);
    }

    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        sentBlockUpdates.add(new BlockUpdate(pos.immutable(), oldState, newState, flags));
    }

    // Block entities

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos().immutable();
        if (!(getBlockState(pos).getBlock() instanceof EntityBlock)) return;
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity previous = blockEntities.put(pos, blockEntity);
        if (previous != null && previous != blockEntity) previous.setRemoved();
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public void blockEntityChanged(BlockPos pos) {
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    // Capabilities (NeoForge ILevelExtension)

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, null, null, context);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        return capability.getCapability(this, pos, state, blockEntity, context);
    }

    // Entities

    @Override
    public boolean addFreshEntity(Entity entity) {
        freshEntities.add(entity);
        return true;
    }

    // The stacks of every dropped item entity still in the level, in drop order.
    public List<ItemStack> droppedItems() {
        List<ItemStack> out = new ArrayList<>();
        for (Entity entity : freshEntities) if (entity instanceof ItemEntity item && !item.isRemoved()) out.add(item.getItem());
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        List<Entity> all = new ArrayList<>(players());
        all.addAll(freshEntities);
        for (Entity entity : all) {
            if (type.isInstance(entity) && !entity.isRemoved() && box.inflate(1.0E-7).contains(entity.position()) && filter.test(type.cast(entity))) {
                out.add(type.cast(entity));
            }
        }
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except);
    }

    // Sounds, particles and game events (recorded or inert)

    @Override
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source) {
        playSound(player, pos, sound, source, 1.0F, 1.0F);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playedSounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch, distanceDelay);
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void addParticle(ParticleOptions options, boolean force, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        addParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public void addAlwaysVisibleParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        addParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void gameEvent(Holder<GameEvent> event, Vec3 position, GameEvent.Context context) {
        gameEvents.add(event);
    }
}
