// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.Level: blocks and block entities in maps, recorded side effects.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private static RegistryAccess builtInAccess;
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected long gameTime;
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<Holder<GameEvent>> gameEvents = new ArrayList<>();
    public final List<Entity> freshEntities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public record PlayedSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {}

    public ResourceKey<Level> dimension() { return dimension; }

    public boolean isClientSide() { return isClientSide; }

    public RandomSource getRandom() { return random; }

    public long getGameTime() { return gameTime; }

    public MinecraftServer getServer() { return null; }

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
        for (Entity entity : entities()) if (entity.getId() == id) return entity;
        return null;
    }

    protected List<Entity> entities() {
        List<Entity> all = new ArrayList<>(players());
        for (Entity entity : freshEntities) if (!entity.isRemoved()) all.add(entity);
        return all;
    }

    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    /**
     * A position with no entry reads as air, even outside the build height, where Minecraft gives
     * void air.
     */
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * Unlike Minecraft, the new state's onPlace is never called and no neighborChanged calls are
     * made. Shape updates run for all six neighbours even when UPDATE_KNOWN_SHAPE is set, and no
     * height limit is checked.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, false);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && old.is(state.getBlock())) existing.setBlockState(state);
        else {
            if (existing != null) blockEntities.remove(pos).setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock && entityBlock.newBlockEntity(pos, state) instanceof BlockEntity created) {
                created.setLevel(this);
                blockEntities.put(pos, created);
                created.onLoad();
            }
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighbourPos = pos.relative(direction);
            BlockState neighbour = getBlockState(neighbourPos), updated = neighbour.updateShape(direction.getOpposite(), state, this, neighbourPos, pos);
            if (updated.isAir() && !neighbour.isAir()) destroyBlock(neighbourPos, true, null);
            else if (updated != neighbour) setBlock(neighbourPos, updated, flags);
        }
        return true;
    }

    /**
     * The isMoving argument is ignored; Minecraft adds the UPDATE_MOVE_BY_PISTON flag for it.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL); }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        // Recorded before setBlock, whether or not the change happens, where Minecraft emits it
        // only after a successful change; the break-effect level event is not sent here.
        gameEvents.add(GameEvent.BLOCK_DESTROY);
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) { return capability.getCapability(this, pos, null, null, context); }

    public boolean addFreshEntity(Entity entity) { return freshEntities.add(entity); }

    public List<ItemStack> droppedItems() {
        List<ItemStack> out = new ArrayList<>();
        for (Entity entity : entities()) if (entity instanceof ItemEntity item) out.add(item.getItem());
        return out;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    public void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos) { gameEvents.add(event); }
}
