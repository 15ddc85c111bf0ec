// Stand-in for Minecraft 1.21.1 net.minecraft.core.BlockPos: an immutable block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
            list -> list.size() == 3 ? DataResult.success(new BlockPos(list.get(0), list.get(1), list.get(2)))
                    : DataResult.error(() -> "Expected 3 coordinates, got " + list),
            pos -> List.of(pos.getX(), pos.getY(), pos.getZ()));
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buffer, pos) -> buffer.writeLong(pos.asLong()), buffer -> BlockPos.of(buffer.readLong()));
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    private static final int PACKED_X_LENGTH = 26;
    private static final int PACKED_Z_LENGTH = 26;
    private static final int PACKED_Y_LENGTH = 12;
    private static final long PACKED_X_MASK = (1L << PACKED_X_LENGTH) - 1L;
    private static final long PACKED_Y_MASK = (1L << PACKED_Y_LENGTH) - 1L;
    private static final long PACKED_Z_MASK = (1L << PACKED_Z_LENGTH) - 1L;
    private static final int Z_OFFSET = PACKED_Y_LENGTH;
    private static final int X_OFFSET = PACKED_Y_LENGTH + PACKED_Z_LENGTH;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i vector) {
        this(vector.getX(), vector.getY(), vector.getZ());
    }

    public static long asLong(int x, int y, int z) {
        return (x & PACKED_X_MASK) << X_OFFSET | (y & PACKED_Y_MASK) | (z & PACKED_Z_MASK) << Z_OFFSET;
    }

    public static BlockPos of(long packed) {
        return new BlockPos(getX(packed), getY(packed), getZ(packed));
    }

    public static int getX(long packed) {
        return (int) (packed << 64 - X_OFFSET - PACKED_X_LENGTH >> 64 - PACKED_X_LENGTH);
    }

    public static int getY(long packed) {
        return (int) (packed << 64 - PACKED_Y_LENGTH >> 64 - PACKED_Y_LENGTH);
    }

    public static int getZ(long packed) {
        return (int) (packed << 64 - Z_OFFSET - PACKED_Z_LENGTH >> 64 - PACKED_Z_LENGTH);
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public static BlockPos containing(Position position) {
        return containing(position.x(), position.y(), position.z());
    }

    public long asLong() {
        return asLong(getX(), getY(), getZ());
    }

    public Vec3 getCenter() {
        return new Vec3(getX() + 0.5, getY() + 0.5, getZ() + 0.5);
    }

    public Vec3 getBottomCenter() {
        return new Vec3(getX() + 0.5, getY(), getZ() + 0.5);
    }

    @Override
    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    @Override
    public BlockPos offset(Vec3i other) {
        return offset(other.getX(), other.getY(), other.getZ());
    }

    public BlockPos subtract(Vec3i other) {
        return offset(-other.getX(), -other.getY(), -other.getZ());
    }

    @Override
    public BlockPos multiply(int scale) {
        return new BlockPos(getX() * scale, getY() * scale, getZ() * scale);
    }

    @Override
    public BlockPos above() {
        return relative(Direction.UP);
    }

    public BlockPos above(int distance) {
        return relative(Direction.UP, distance);
    }

    @Override
    public BlockPos below() {
        return relative(Direction.DOWN);
    }

    public BlockPos below(int distance) {
        return relative(Direction.DOWN, distance);
    }

    public BlockPos north() {
        return relative(Direction.NORTH);
    }

    public BlockPos north(int distance) {
        return relative(Direction.NORTH, distance);
    }

    public BlockPos south() {
        return relative(Direction.SOUTH);
    }

    public BlockPos south(int distance) {
        return relative(Direction.SOUTH, distance);
    }

    public BlockPos west() {
        return relative(Direction.WEST);
    }

    public BlockPos west(int distance) {
        return relative(Direction.WEST, distance);
    }

    public BlockPos east() {
        return relative(Direction.EAST);
    }

    public BlockPos east(int distance) {
        return relative(Direction.EAST, distance);
    }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    @Override
    public BlockPos relative(Direction direction, int distance) {
        return distance == 0 ? this : new BlockPos(getX() + direction.getStepX() * distance,
                getY() + direction.getStepY() * distance, getZ() + direction.getStepZ() * distance);
    }

    public BlockPos immutable() {
        return this;
    }

    public MutableBlockPos mutable() {
        return new MutableBlockPos(getX(), getY(), getZ());
    }

    public static Iterable<BlockPos> betweenClosed(BlockPos first, BlockPos second) {
        int minX = Math.min(first.getX(), second.getX());
        int minY = Math.min(first.getY(), second.getY());
        int minZ = Math.min(first.getZ(), second.getZ());
        int maxX = Math.max(first.getX(), second.getX());
        int maxY = Math.max(first.getY(), second.getY());
        int maxZ = Math.max(first.getZ(), second.getZ());
        List<BlockPos> out = new ArrayList<>();
        for (int z = minZ; z <= maxZ; z++) {
            for (int y = minY; y <= maxY; y++) {
                for (int x = minX; x <= maxX; x++) out.add(new BlockPos(x, y, z));
            }
        }
        return out;
    }

    public static Stream<BlockPos> betweenClosedStream(BlockPos first, BlockPos second) {
        List<BlockPos> out = new ArrayList<>();
        betweenClosed(first, second).forEach(out::add);
        return out.stream();
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos(double x, double y, double z) {
            this(Mth.floor(x), Mth.floor(y), Mth.floor(z));
        }

        public MutableBlockPos set(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        public MutableBlockPos set(Vec3i vector) {
            return set(vector.getX(), vector.getY(), vector.getZ());
        }

        public MutableBlockPos setWithOffset(Vec3i vector, Direction direction) {
            return set(vector.getX() + direction.getStepX(), vector.getY() + direction.getStepY(), vector.getZ() + direction.getStepZ());
        }

        public MutableBlockPos move(Direction direction) {
            return move(direction, 1);
        }

        public MutableBlockPos move(Direction direction, int distance) {
            return set(getX() + direction.getStepX() * distance, getY() + direction.getStepY() * distance,
                    getZ() + direction.getStepZ() * distance);
        }

        public MutableBlockPos move(int dx, int dy, int dz) {
            return set(getX() + dx, getY() + dy, getZ() + dz);
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(getX(), getY(), getZ());
        }
    }
}
