// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.BlockBehaviour: the block hooks, properties and state base.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    public BlockBehaviour(Properties properties) { this.properties = properties; }

    protected abstract MapCodec<? extends Block> codec();

    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    public Properties properties() { return properties; }

    public abstract Item asItem();

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) { return InteractionResult.PASS; }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.getBlock() instanceof EntityBlock && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return properties.replaceable && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(asItem()));
    }

    /**
     * Any replaceable block gets an empty shape here, whereas the game's default shape is a full
     * cube whatever the properties.
     */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.replaceable ? Shapes.empty() : Shapes.block(); }

    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }

    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    // The item entries of the block's table, data/<namespace>/loot_table/blocks/<path>.json; no table drops nothing.
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Only item entries are read, one stack each; the conditions, counts, functions and nested
        // entries that the game's loot tables apply are all ignored.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String table = standin.Resources.read("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        List<ItemStack> drops = new ArrayList<>();
        if (table != null) for (JsonElement pool : JsonParser.parseString(table).getAsJsonObject().getAsJsonArray("pools"))
            for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries"))
                if (entry.getAsJsonObject().get("type").getAsString().equals("minecraft:item"))
                    drops.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getAsJsonObject().get("name").getAsString()))));
        return drops;
    }

    public static class Properties {
        boolean isRandomlyTicking, isAir, replaceable;

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties from = block.properties, p = new Properties();
            p.isRandomlyTicking = from.isRandomlyTicking; p.isAir = from.isAir; p.replaceable = from.replaceable;
            return p;
        }

        /**
         * Strength, sound and occlusion are ignored and the same object comes back, unlike the
         * game, which stores these settings.
         */
        public Properties strength(float strength) { return this; }

        public Properties sound(SoundType soundType) { return this; }

        public Properties noOcclusion() { return this; }

        public Properties randomTicks() { isRandomlyTicking = true; return this; }

        public Properties air() { isAir = true; return this; }

        public Properties replaceable() { replaceable = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState asState();

        public Block getBlock() { return owner; }

        public boolean is(Block block) { return owner == block; }

        public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag); }

        public boolean isAir() { return owner.properties().isAir; }

        public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(asState(), context); }

        public FluidState getFluidState() { return owner.getFluidState(asState()); }

        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(asState(), level, pos, random); }

        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
            return owner.useItemOn(stack, asState(), level, hitResult.getBlockPos(), player, hand, hitResult);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
            return owner.useWithoutItem(asState(), level, hitResult.getBlockPos(), player, hitResult);
        }

        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { owner.onRemove(asState(), level, pos, newState, movedByPiston); }

        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.updateShape(asState(), direction, neighborState, level, pos, neighborPos);
        }

        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(asState(), level, pos, CollisionContext.empty()); }

        public int getAnalogOutputSignal(Level level, BlockPos pos) { return owner.getAnalogOutputSignal(asState(), level, pos); }

        public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(asState(), params); }
    }
}
