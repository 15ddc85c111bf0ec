/*
 * Keeps manual extraction brews in vanilla cauldrons as per-level saved data, with one Batch per
 * cauldron position in a shared map reached through get(level). Right-clicks go from interact to
 * use, which picks a recipe, takes held inputs as receipts, and then either hands out an item
 * result or turns the block into an extract cauldron for a fluid result. Every 5 server ticks,
 * advance adds heated progress, converts finished fluid batches and drops batches whose cauldron
 * changed. Breaking the block drops the receipts, and save and load round-trip the map. Each
 * change to the map or a batch is followed by setDirty so the level writes it out.
 */
package com.lorvivik.tobacconistmod.vapor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

// Durable manual brewing is authoritative server state, kept per cauldron position.
@EventBusSubscriber(modid = "tobacconistmod")
public final class CauldronExtraction extends SavedData {
    /**
     * Pairs a new empty instance with load, so computeIfAbsent either reads the stored batches or
     * starts with none.
     */
    private static final SavedData.Factory<CauldronExtraction> FACTORY =
            new SavedData.Factory<>(CauldronExtraction::new, CauldronExtraction::load);
    /**
     * One batch per position within a level; use stores pos.immutable() so a mutable position
     * passed in by a caller cannot alter a key after insertion.
     */
    private final Map<BlockPos, Batch> batches = new HashMap<>();

    public static CauldronExtraction get(ServerLevel level) {
        // Data storage keeps a single instance per level under this name, so the tick, click and
        // break handlers all see the same map.
        return level.getDataStorage().computeIfAbsent(FACTORY, "tobacconistmod_cauldron_extraction");
    }

    /**
     * One cauldron's brew: receipts and fluidUsed are parallel lists, where entry i of fluidUsed
     * is the mB credited from receipt i and 0 marks an item receipt.
     */
    final static class Batch {
        final ResourceLocation recipe;
        /**
         * Progress per recipe input index, counted in items for item inputs and in mB for fluid
         * inputs; load fills at most three slots.
         */
        final int[] amounts = new int[3];
        final java.util.List<ItemStack> receipts = new ArrayList<>();
        final java.util.List<Integer> fluidUsed = new ArrayList<>();
        /**
         * Empty while brewing; once set, the batch only waits to be collected or converted, and a
         * plain empty cauldron may hold it.
         */
        ItemStack result = ItemStack.EMPTY;
        /**
         * mB still to hand out from a fluid result; an item result leaves it at 0, so a single
         * collect removes the batch.
         */
        int remainingLiquid;
        // Legacy worlds counted fluid units. Newer data counts mB; old amounts are migrated once a
        // recipe is available rather than in this stateless deserialization path.
        boolean legacyAmounts;
        /**
         * Heated ticks accumulated so far, capped at the recipe duration.
         */
        int progress;

        Batch(ResourceLocation recipe) { this.recipe = recipe; }
    }

    // A handled click is confirmed to the client with a block update and cancels the vanilla interaction.
    @SubscribeEvent
    public static void interact(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        InteractionResult result = use(level, event.getPos(), event.getEntity(), event.getHand());
        // Only results that consume the action are confirmed; a PASS leaves the event alone so
        // vanilla cauldron behaviour still runs.
        if (result.consumesAction()) {
            if (event.getEntity() instanceof ServerPlayer player) player.connection.send(new ClientboundBlockUpdatePacket(level, event.getPos()));
            event.setCanceled(true);
            event.setCancellationResult(result);
        }
    }

    public static InteractionResult use(ServerLevel level, BlockPos pos, Player player, InteractionHand hand) {
        // An extract cauldron already exists here, so the click belongs entirely to its block
        // entity.
        if (level.getBlockEntity(pos) instanceof ExtractCauldronEntity cauldron) return cauldron.use(player, hand);
        if (!level.getBlockState(pos).is(Blocks.WATER_CAULDRON) && !level.getBlockState(pos).is(Blocks.CAULDRON)) return InteractionResult.PASS;
        CauldronExtraction data = get(level);
        Batch batch = data.batches.get(pos);
        // An empty cauldron without a finished batch only reacts to crude fluid, with a hint.
        if (!level.getBlockState(pos).is(Blocks.WATER_CAULDRON) && (batch == null || batch.result.isEmpty())) {
            FluidStack held = heldFluid(player.getItemInHand(hand));
            if (!held.isEmpty() && held.getFluid() == VaporContent.CRUDE_FLUID.get()) { message(player, "cauldron_brew_crude"); return InteractionResult.SUCCESS; }
            return InteractionResult.PASS;
        }
        ItemStack held = player.getItemInHand(hand);
        // A water bucket on a cauldron with a batch is never taken as an input and passes through
        // to the normal interaction.
        if (batch != null && held.is(Items.WATER_BUCKET)) return InteractionResult.PASS;
        // Shift-right cancels the batch: it returns whole inputs/containers and forgets liquids.
        if (batch != null && player.isShiftKeyDown() && held.isEmpty()) {
            batch.receipts.forEach(stack -> give(player, stack.copy()));
            // The message tells an unfinished brew ("cancelled") from a finished one whose result
            // is thrown away ("spilled").
            data.batches.remove(pos); data.setDirty(); message(player, batch.result.isEmpty() ? "cauldron_cancelled" : "cauldron_spilled"); return InteractionResult.SUCCESS;
        }
        // Receipts whose fluid can no longer be drained are refunded and the batch is dropped.
        if (batch != null && batch.result.isEmpty() && !validFluidReceipts(batch)) {
            batch.receipts.forEach(stack -> give(player, stack.copy()));
            data.batches.remove(pos); data.setDirty(); message(player, "cauldron_batch_refunded"); return InteractionResult.SUCCESS;
        }
        if (batch != null && !batch.result.isEmpty()) {
            // A finished fluid result is moved into an extract cauldron with the liquid still
            // left, and the same click is then replayed on the new block entity.
            if (!heldFluid(batch.result).isEmpty()) {
                convert(level, pos, batch.result, batch.remainingLiquid, waterLevels(level, pos), java.util.List.of());
                data.batches.remove(pos); data.setDirty(); return ((ExtractCauldronEntity)level.getBlockEntity(pos)).use(player, hand);
            }
            return collect(data, level, pos, player, hand, batch);
        }
        if (batch == null) {
            // Recipes are sorted by id string so the same one wins whenever several accept the
            // held item, and each is tested only against the first unmet non-water input of a
            // fresh batch.
            var candidates = level.getRecipeManager().getAllRecipesFor(VaporContent.EXTRACTION.get()).stream()
                    .sorted(Comparator.comparing(h -> h.id().toString())).filter(holder ->
                            next(holder.value(), new Batch(holder.id())) >= 0 && matches(holder.value().inputs().get(next(holder.value(), new Batch(holder.id()))), held)).findFirst();
            if (candidates.isEmpty()) return InteractionResult.PASS;
            // The batch is stored before any input is accepted; the partial-bottle branch below
            // removes it again if it still has no receipts.
            batch = new Batch(candidates.get().id()); data.batches.put(pos.immutable(), batch);
        }
        ExtractionRecipe recipe = recipe(level, batch);
        if (recipe == null) { message(player, "cauldron_recipe_missing"); return InteractionResult.SUCCESS; }
        int next = next(recipe, batch);
        if (next >= 0) {
            ExtractionRecipe.Input input = recipe.inputs().get(next);
            // The hint shows how many units are still missing, e.g. required 750 mB at 250 mB per
            // unit with 500 fed gives ceil(250/250)=1, and 3 items with 1 fed gives 2; when the
            // ingredient lists no items, no hint is shown.
            if (!matches(input, held)) { ItemStack[] candidates = input.ingredient().getItems(); if (candidates.length > 0) player.displayClientMessage(Component.translatable("tobacconistmod.vapor.cauldron_next", Math.max(1, (int)Math.ceil((required(input) - batch.amounts[next]) / (double)unit(input))), candidates[0].getHoverName()), true); return InteractionResult.SUCCESS; }
            FluidStack fluid = inputFluid(input);
            // Takes only what the input still needs, e.g. 5 held items against 2 missing spends 2,
            // and a container holding 1000 mB against 500 missing spends 500.
            int spent = Math.min(required(input) - batch.amounts[next], fluid.isEmpty() ? held.getCount() : heldFluid(held).getAmount());
            // The container must give up exactly the spent amount of the same fluid, or nothing is
            // taken.
            if (!fluid.isEmpty() && !canSpendFluid(held, spent)) { if (batch.receipts.isEmpty()) { data.batches.remove(pos); data.setDirty(); } player.displayClientMessage(Component.translatable("tobacconistmod.vapor.cauldron_partial_bottle", spent), true); return InteractionResult.SUCCESS; }
            // A fluid receipt keeps the whole container (count 1) with its fluid still inside; it
            // is drained only later in returnedContainers, using the amount recorded in fluidUsed.
            ItemStack receipt = held.copyWithCount(fluid.isEmpty() ? spent : 1); batch.receipts.add(receipt); batch.fluidUsed.add(fluid.isEmpty() ? 0 : spent); batch.amounts[next] += spent;
            if (!player.getAbilities().instabuild) held.shrink(receipt.getCount());
            // Once the last non-water input is met, the message switches to the heating status.
            data.setDirty(); message(player, next(recipe, batch) < 0 ? (heated(level, pos) ? "cauldron_heating" : "cauldron_heat_needed") : "cauldron_added");
            return InteractionResult.SUCCESS;
        }
        if (batch.progress < recipe.duration()) { message(player, heated(level, pos) ? "cauldron_heating" : "cauldron_heat_needed"); return InteractionResult.SUCCESS; }
        // A fluid result converts as soon as the water covers the cost, and the extract cauldron
        // receives the spare levels and the drained containers.
        if (!heldFluid(recipe.result()).isEmpty() && waterLevels(level, pos) >= waterCost(recipe)) { convert(level, pos, recipe.result(), heldFluid(recipe.result()).getAmount(), waterLevels(level, pos) - waterCost(recipe), returns(batch)); data.batches.remove(pos); data.setDirty(); return ((ExtractCauldronEntity)level.getBlockEntity(pos)).use(player, hand); }
        // Nothing is finalised until the held item can actually take the result, so the batch
        // stays intact for another try.
        if (collection(recipe.result(), held, heldFluid(recipe.result()).getAmount()).isEmpty()) { player.displayClientMessage(Component.translatable("tobacconistmod.vapor.cauldron_ready", recipe.result().getHoverName()), true); return InteractionResult.SUCCESS; }
        // The block is a water cauldron here, because earlier branches return for a plain cauldron
        // without a finished batch, so LEVEL can be read.
        int water = waterCost(recipe); int levels = level.getBlockState(pos).getValue(LayeredCauldronBlock.LEVEL);
        if (levels < water) { message(player, "cauldron_water_needed"); return InteractionResult.SUCCESS; }
        // Locks in the result, gives back the emptied containers and pays the water, e.g. 3 levels
        // minus a cost of 1 leaves 2, while 2 minus 2 leaves a plain cauldron that still holds the
        // finished batch.
        batch.result = recipe.result().copy(); batch.remainingLiquid = heldFluid(batch.result).getAmount(); for (int i = 0; i < batch.receipts.size(); i++) returnContainer(player, batch.receipts.get(i), batch.fluidUsed.get(i)); batch.receipts.clear(); batch.fluidUsed.clear(); data.setDirty(); if (levels == water) level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState()); else level.setBlockAndUpdate(pos, level.getBlockState(pos).setValue(LayeredCauldronBlock.LEVEL, levels - water)); return collect(data, level, pos, player, hand, batch);
    }

    /**
     * What one click draws from a finished batch: the filled container and the liquid it took.
     * A glass bottle takes a remainder below 250 mB through VaporBottleHandler; other containers
     * fill through their own Fluid Handler capability.
     */
    record Collection(ItemStack bottle, int amount) {}

    /**
     * Works only on copies of the held stack; collect removes the empty container from the player
     * afterwards.
     */
    static Optional<Collection> collection(ItemStack result, ItemStack held, int liquid) {
        FluidStack fluid = heldFluid(result);
        // An item result goes only into a glass bottle and uses no liquid.
        if (fluid.isEmpty()) return held.is(Items.GLASS_BOTTLE) ? Optional.of(new Collection(result.copy(), 0)) : Optional.empty();
        if (liquid <= 0) return Optional.empty();
        fluid = fluid.copyWithAmount(liquid); ItemStack bottle; int used;
        // A remainder below one bottle goes into a glass bottle through VaporBottleHandler;
        // otherwise a one-item copy is filled with whatever the handler accepts, checked first
        // with SIMULATE so a container that takes nothing yields no collection.
        if (held.is(Items.GLASS_BOTTLE) && liquid < VaporData.BOTTLE && VaporBottleHandler.supported(fluid)) { used = liquid; bottle = VaporBottleHandler.filled(fluid); }
        else { IFluidHandlerItem handler = held.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM); if (handler == null) return Optional.empty(); used = handler.fill(fluid, IFluidHandler.FluidAction.SIMULATE); if (used <= 0) return Optional.empty(); handler.fill(fluid.copyWithAmount(used), IFluidHandler.FluidAction.EXECUTE); bottle = handler.getContainer(); }
        // A custom name on the result carries over to the filled container.
        var custom = result.get(DataComponents.CUSTOM_NAME); if (custom != null) bottle.set(DataComponents.CUSTOM_NAME, custom);
        return Optional.of(new Collection(bottle, used));
    }

    private static InteractionResult collect(CauldronExtraction data, ServerLevel level, BlockPos pos, Player player, InteractionHand hand, Batch batch) {
        // An empty Optional means the held item cannot take the result, and the batch is left
        // unchanged.
        ItemStack empty = player.getItemInHand(hand); var filled = collection(batch.result, empty, batch.remainingLiquid);
        if (filled.isEmpty()) { player.displayClientMessage(Component.translatable("tobacconistmod.vapor.cauldron_ready", batch.result.getHoverName()), true); return InteractionResult.SUCCESS; }
        // A single held container is swapped in place; a larger stack, or a creative player, keeps
        // the stack and gets the filled item through give.
        if (empty.getCount() == 1 && !player.getAbilities().instabuild) player.setItemInHand(hand, filled.get().bottle()); else { if (!player.getAbilities().instabuild) empty.shrink(1); give(player, filled.get().bottle()); }
        // The liquid goes down by the amount filled, e.g. 1000 mB minus a 250 mB fill leaves 750;
        // an item result subtracts 0 from 0, so it ends after one collect.
        batch.remainingLiquid -= filled.get().amount(); if (batch.remainingLiquid <= 0) data.batches.remove(pos); data.setDirty(); message(player, "cauldron_collected"); return InteractionResult.SUCCESS;
    }

    /**
     * Reads only tank 0, so a multi-tank item counts as its first tank.
     */
    static FluidStack heldFluid(ItemStack stack) { IFluidHandlerItem handler = stack.getCapability(Capabilities.FluidHandler.ITEM); return handler == null ? FluidStack.EMPTY : handler.getFluidInTank(0); }
    /**
     * The first ingredient item that carries fluid fixes both the expected fluid and its per-unit
     * amount.
     */
    private static FluidStack inputFluid(ExtractionRecipe.Input input) { for (ItemStack stack : input.ingredient().getItems()) { FluidStack fluid = heldFluid(stack); if (!fluid.isEmpty()) return fluid; } return FluidStack.EMPTY; }
    private static int unit(ExtractionRecipe.Input input) { FluidStack fluid = inputFluid(input); return fluid.isEmpty() ? 1 : fluid.getAmount(); }
    /**
     * A fluid input needs count times the unit, e.g. 3 units of a 250 mB container need 750 mB; an
     * item input needs count items.
     */
    private static int required(ExtractionRecipe.Input input) { return input.count() * unit(input); }
    /**
     * Fluid inputs compare fluid type and components but not amount, so any quantity of the right
     * fluid matches.
     */
    private static boolean matches(ExtractionRecipe.Input input, ItemStack stack) { FluidStack expected = inputFluid(input); return expected.isEmpty() ? input.ingredient().test(stack) : FluidStack.isSameFluidSameComponents(expected, heldFluid(stack)); }
    /**
     * Simulates on a one-item copy and needs the exact amount back, so a container holding less
     * than amount fails.
     */
    private static boolean canSpendFluid(ItemStack stack, int amount) { IFluidHandlerItem handler = stack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM); if (handler == null || amount <= 0) return false; FluidStack expected = handler.getFluidInTank(0), drained = handler.drain(amount, IFluidHandler.FluidAction.SIMULATE); return drained.getAmount() == amount && FluidStack.isSameFluidSameComponents(expected, drained); }
    // True while every fluid receipt can still give up the amount it was credited for.
    private static boolean validFluidReceipts(Batch batch) { for (int i = 0; i < batch.receipts.size(); i++) if (batch.fluidUsed.get(i) > 0 && !canSpendFluid(batch.receipts.get(i), batch.fluidUsed.get(i))) return false; return true; }
    /**
     * Migrates legacy unit counts to mB on first resolution, e.g. 2 units of a 250 mB input become
     * 500, and clears the flag so this happens once.
     */
    static ExtractionRecipe recipe(ServerLevel level, Batch batch) { ExtractionRecipe recipe = level.getRecipeManager().byKey(batch.recipe).filter(holder -> holder.value() instanceof ExtractionRecipe).map(holder -> (ExtractionRecipe)holder.value()).orElse(null); if (recipe != null && batch.legacyAmounts) { for (int i = 0; i < recipe.inputs().size(); i++) batch.amounts[i] *= unit(recipe.inputs().get(i)); batch.legacyAmounts = false; get(level).setDirty(); } return recipe; }
    /**
     * An input counts as water when its ingredient accepts a vanilla water potion.
     */
    private static boolean water(ExtractionRecipe.Input input) { return input.ingredient().test(PotionContents.createItemStack(Items.POTION, Potions.WATER)); }
    /**
     * Water inputs are paid in cauldron levels, e.g. water inputs of count 1 and 2 cost 3 levels,
     * and a recipe with none still costs 1.
     */
    private static int waterCost(ExtractionRecipe recipe) { return Math.max(1, recipe.inputs().stream().filter(CauldronExtraction::water).mapToInt(ExtractionRecipe.Input::count).sum()); }
    /**
     * Water inputs are skipped because they are never fed by clicks; -1 means every other input is
     * full.
     */
    private static int next(ExtractionRecipe recipe, Batch batch) { for (int i = 0; i < recipe.inputs().size(); i++) if (!water(recipe.inputs().get(i)) && batch.amounts[i] < required(recipe.inputs().get(i))) return i; return -1; }
    // A live fire directly below keeps extraction moving; removing or extinguishing it simply pauses accumulated progress.
    public static boolean heated(ServerLevel level, BlockPos pos) { BlockState below = level.getBlockState(pos.below()); return below.getBlock() instanceof CampfireBlock && below.getValue(CampfireBlock.LIT) || below.is(Blocks.FIRE) || below.is(Blocks.SOUL_FIRE) || below.is(Blocks.LAVA); }

    // Batches advance every 5 server ticks rather than every tick.
    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        // The 5 passed to advance must match this interval so progress counts real ticks.
        if (event.getServer().getTickCount() % 5L != 0) return;
        for (ServerLevel level : event.getServer().getAllLevels()) get(level).advance(level, 5);
    }

    /**
     * Removal goes through the iterator so batches can be dropped or converted during the loop
     * without a concurrent modification error.
     */
    public void advance(ServerLevel level, int ticks) {
        Iterator<Map.Entry<BlockPos, Batch>> iterator = batches.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, Batch> entry = iterator.next(); BlockPos pos = entry.getKey(); Batch batch = entry.getValue();
            // Batches in unloaded chunks wait until the chunk is loaded again.
            if (!level.hasChunkAt(pos)) continue;
            // An unfinished batch needs a water cauldron, and a finished one may sit in either
            // cauldron; anything else drops the receipts at the block.
            if (!level.getBlockState(pos).is(Blocks.WATER_CAULDRON) && (!level.getBlockState(pos).is(Blocks.CAULDRON) || batch.result.isEmpty())) { drop(level, pos, batch); iterator.remove(); setDirty(); continue; }
            // Finished item results wait here for a click, and fluid results are converted.
            if (!batch.result.isEmpty()) { if (!heldFluid(batch.result).isEmpty()) { convert(level, pos, batch.result, batch.remainingLiquid, waterLevels(level, pos), java.util.List.of()); iterator.remove(); setDirty(); } continue; }
            // Receipts that can no longer supply their fluid are dropped back out.
            if (!validFluidReceipts(batch)) { drop(level, pos, batch); iterator.remove(); setDirty(); continue; }
            // A recipe that no longer resolves leaves the batch waiting, unchanged.
            ExtractionRecipe recipe = recipe(level, batch); if (recipe == null) continue;
            // Progress starts only once every input is in and the water covers the cost.
            if (next(recipe, batch) >= 0 || waterLevels(level, pos) < waterCost(recipe)) continue;
            // Heat is needed only while progress is still accumulating.
            if (batch.progress < recipe.duration()) { if (!heated(level, pos)) continue; batch.progress = Math.min(recipe.duration(), batch.progress + ticks); setDirty(); }
            // Brews still heating and finished item results give off a cloud while game time
            // modulo 40 is below ticks, about once every 40 ticks at 5-tick steps.
            if (batch.progress < recipe.duration() || heldFluid(recipe.result()).isEmpty()) { if (level.getGameTime() % 40L < ticks) level.sendParticles(ParticleTypes.CLOUD, pos.getX()+.5D,pos.getY()+.95D,pos.getZ()+.5D,1,.12D,.01D,.12D,.005D); continue; }
            // Fluid results convert with the water left after paying the cost.
            convert(level, pos, recipe.result(), heldFluid(recipe.result()).getAmount(), waterLevels(level, pos) - waterCost(recipe), returns(batch)); iterator.remove(); setDirty();
        }
    }

    @SubscribeEvent
    public static void broken(BlockEvent.BreakEvent event) {
        // Breaking the cauldron drops the batch's whole receipts; cancelled attempts are ignored.
        if (!(event.getLevel() instanceof ServerLevel level) || event.isCanceled()) return;
        // The batch is removed whether or not it was finished; a finished result is lost and only
        // receipts drop.
        CauldronExtraction data = get(level); Batch batch = data.batches.remove(event.getPos());
        if (batch != null) { drop(level, event.getPos(), batch); data.setDirty(); }
    }
    /**
     * Copies are dropped so the stored receipts stay unchanged.
     */
    private static void drop(ServerLevel level, BlockPos pos, Batch batch) { batch.receipts.forEach(stack -> Containers.dropItemStack(level, pos.getX()+.5D,pos.getY()+.8D,pos.getZ()+.5D,stack.copy())); }
    /**
     * Items that do not fit in the inventory are dropped at the player.
     */
    static void give(Player player, ItemStack stack) { if (!player.getInventory().add(stack) && !stack.isEmpty()) player.drop(stack, false); }
    /**
     * A plain cauldron counts as 0 levels, which fails any water cost.
     */
    private static int waterLevels(ServerLevel level, BlockPos pos) { var state = level.getBlockState(pos); return state.is(Blocks.WATER_CAULDRON) ? state.getValue(LayeredCauldronBlock.LEVEL) : 0; }
    /**
     * The block is replaced before the entity lookup so the new extract cauldron entity exists to
     * initialise.
     */
    private static void convert(ServerLevel level, BlockPos pos, ItemStack result, int remaining, int levels, java.util.List<ItemStack> returns) { level.setBlockAndUpdate(pos, VaporContent.EXTRACT_CAULDRON.get().defaultBlockState()); ((ExtractCauldronEntity) level.getBlockEntity(pos)).initialize(result, remaining, levels, returns); level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, .5F, 1F); }
    // Containers left over from the batch's receipts, handed to the extract cauldron on conversion.
    private static java.util.List<ItemStack> returns(Batch batch) { java.util.List<ItemStack> out = new ArrayList<>(); for (int i = 0; i < batch.receipts.size(); i++) out.addAll(returnedContainers(batch.receipts.get(i), batch.fluidUsed.get(i))); return out; }
    /**
     * Hands the player the containers left over from one receipt.
     */
    private static void returnContainer(Player player, ItemStack receipt, int used) { returnedContainers(receipt, used).forEach(item -> give(player, item)); }
    // A fluid receipt gives back its drained container, an item receipt its crafting remainder, once per item.
    private static java.util.List<ItemStack> returnedContainers(ItemStack receipt, int used) { ItemStack one = receipt.copyWithCount(1); IFluidHandlerItem handler = one.getCapability(Capabilities.FluidHandler.ITEM); ItemStack leftover; if (handler != null && !handler.getFluidInTank(0).isEmpty()) { handler.drain(used > 0 ? used : Integer.MAX_VALUE, IFluidHandler.FluidAction.EXECUTE); leftover = handler.getContainer(); if (used == 0 && leftover.is(one.getItem())) leftover = ItemStack.EMPTY; } else leftover = one.getCraftingRemainingItem(); java.util.List<ItemStack> out = new ArrayList<>(); if (!leftover.isEmpty()) for (int i = 0; i < receipt.getCount(); i++) out.add(leftover.copy()); return out; }
    /**
     * Shown on the action bar, under the tobacconistmod.vapor translation prefix.
     */
    private static void message(Player player, String key) { player.displayClientMessage(Component.translatable("tobacconistmod.vapor." + key), true); }

    /**
     * Format 1 marks legacy unit amounts and 2 marks mB; Result and RemainingLiquid are written
     * only for finished batches.
     */
    @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (var entry : batches.entrySet()) { Batch batch = entry.getValue(); CompoundTag out = new CompoundTag(); out.putLong("Pos", entry.getKey().asLong()); out.putString("Recipe", batch.recipe.toString()); out.putIntArray("Amounts", batch.amounts); out.putInt("Progress", batch.progress); out.putInt("Format", batch.legacyAmounts ? 1 : 2); out.putIntArray("FluidUsed", batch.fluidUsed.stream().mapToInt(Integer::intValue).toArray()); if (!batch.result.isEmpty()) { out.put("Result", batch.result.save(provider)); out.putInt("RemainingLiquid", batch.remainingLiquid); } ListTag inputs = new ListTag(); batch.receipts.forEach(stack -> inputs.add(stack.save(provider))); out.put("Inputs", inputs); list.add(out); }
        tag.put("Batches", list); return tag;
    }

    /**
     * Entries with an unparseable recipe id are skipped, a missing Format reads as legacy, values
     * are clamped to non-negative limits, receipts that fail to parse are left out, and FluidUsed
     * is padded with 0 when it is shorter than the receipts.
     */
    static CauldronExtraction load(CompoundTag tag, HolderLookup.Provider provider) { CauldronExtraction data = new CauldronExtraction(); for (Tag raw : tag.getList("Batches", Tag.TAG_COMPOUND)) { CompoundTag in = (CompoundTag) raw; ResourceLocation id = ResourceLocation.tryParse(in.getString("Recipe")); if (id == null) continue; Batch batch = new Batch(id); int[] amounts = in.getIntArray("Amounts"); batch.legacyAmounts = in.getInt("Format") < 2; for (int i = 0; i < Math.min(3, amounts.length); i++) batch.amounts[i] = Math.clamp(amounts[i], 0, batch.legacyAmounts ? 64 : 64000); batch.progress = Math.clamp(in.getInt("Progress"), 0, 12000); for (Tag inputTag : in.getList("Inputs", Tag.TAG_COMPOUND)) ItemStack.parse(provider, inputTag).ifPresent(batch.receipts::add); int[] used = in.getIntArray("FluidUsed"); for (int i = 0; i < batch.receipts.size(); i++) batch.fluidUsed.add(i < used.length ? Math.clamp(used[i], 0, 64000) : 0); if (in.contains("Result")) batch.result = ItemStack.parse(provider, in.getCompound("Result")).orElse(ItemStack.EMPTY); batch.remainingLiquid = Math.clamp(in.getInt("RemainingLiquid"), 0, 64000); data.batches.put(BlockPos.of(in.getLong("Pos")), batch); } return data; }
}
