// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.Block: a block kind with its states and drops.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_CLIENTS = 2, UPDATE_ALL = 3;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        defaultBlockState = stateDefinition.any();
    }

    protected MapCodec<? extends Block> codec() { return simpleCodec(Block::new); }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    /**
     * Returns the state untouched and does nothing else, unlike the game, which also shows break
     * particles and sends a game event before returning.
     */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }

    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {}

    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        // Only drops resources here; the game also awards the mined-block stat and adds food
        // exhaustion to the player.
        dropResources(state, level, pos, blockEntity, player, tool);
    }

    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) { return new ItemStack(this); }

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel server) state.getDrops(new LootParams.Builder(server).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, tool).withParameter(LootContextParams.BLOCK_STATE, state)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, entity).withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity))
                .forEach(stack -> popResource(level, pos, stack));
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) { popResourceFromFace(level, pos, null, stack); }

    public static void popResourceFromFace(Level level, BlockPos pos, Direction face, ItemStack stack) {
        // No block-drops game rule check and no pickup delay here, unlike the game, which skips
        // drops when that rule is off and gives each dropped item its default pickup delay.
        if (level.isClientSide || stack.isEmpty()) return;
        level.addFreshEntity(new ItemEntity(level, pos.getX() + offset(level, face == null ? 0 : face.getStepX()),
                pos.getY() + offset(level, face == null ? 0 : face.getStepY()), pos.getZ() + offset(level, face == null ? 0 : face.getStepZ()), stack));
    }

    private static double offset(Level level, int step) { return 0.5 + (step == 0 ? (level.random.nextDouble() - 0.5) * 0.5 : step * 0.625); }

    public String getDescriptionId() { return BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block"); }

    public Item asItem() { return Item.byBlock(this); }
}
