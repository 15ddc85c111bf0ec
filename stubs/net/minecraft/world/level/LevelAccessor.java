// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.LevelAccessor: read and write access to a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    default boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        return setBlock(pos, state, flags);
    }

    boolean removeBlock(BlockPos pos, boolean isMoving);

    default boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity);

    boolean addFreshEntity(Entity entity);

    long getGameTime();

    RandomSource getRandom();

    MinecraftServer getServer();

    void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    default void blockUpdated(BlockPos pos, Block block) {
    }

    void gameEvent(Holder<GameEvent> event, Vec3 position, GameEvent.Context context);

    default void gameEvent(Entity entity, Holder<GameEvent> event, Vec3 position) {
        gameEvent(event, position, GameEvent.Context.of(entity));
    }

    default void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos) {
        gameEvent(event, pos, GameEvent.Context.of(entity));
    }

    default void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {
        gameEvent(event, Vec3.atCenterOf(pos), context);
    }

    default void scheduleTick(BlockPos pos, Block block, int delay) {
    }
}
