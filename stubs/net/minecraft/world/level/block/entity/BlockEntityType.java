// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.entity.BlockEntityType: a block entity kind and its factory.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record BlockEntityType<T extends BlockEntity>(BlockEntitySupplier<? extends T> factory) {
    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public record Builder<T extends BlockEntity>(BlockEntitySupplier<? extends T> factory) {
        /**
         * The valid blocks are discarded here, so nothing checks a state against them as the game
         * does.
         */
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) { return new Builder<>(factory); }

        public BlockEntityType<T> build(Type<?> dataType) { return new BlockEntityType<>(factory); }
    }
}
