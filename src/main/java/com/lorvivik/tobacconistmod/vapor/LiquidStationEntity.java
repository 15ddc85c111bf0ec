/*
 * Runs either an extraction station or a blending bench, depending on which block state it sits
 * in. In extraction mode, the three input slots are matched against extraction recipes each tick,
 * and smelting fuel is burned furnace-style until the result goes to OUTPUT. In blending mode,
 * bottles in slots 0-5 are emptied into six 2000 mB tanks and their empty glass goes to GLASS. A
 * formula, taken from the card or built from the controls, is then drained in measured doses into
 * the empty bottle in slot 6. Progress, duration, controls and tank levels are shared with the
 * menu through ContainerData, and are persisted and synced to clients as NBT.
 */
package com.lorvivik.tobacconistmod.vapor;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class LiquidStationEntity extends BlockEntity implements MenuProvider {
    /** Single output slot for extraction or blending. */
    public static final int OUTPUT = 7;
    /** Recipe card for automatic station output settings. */
    public static final int CARD = 8;
    /** Furnace-style fuel used by extraction recipes. */
    public static final int FUEL = 9;
    /** Empty beakers and fuel remainders are returned here. */
    public static final int GLASS = 10;
    /**
     * Slots 0-6 are inputs: 0-2 are extraction ingredients, or in blending mode 0-5 are fluid
     * bottles and 6 is the empty glass to fill. Slots 7-10 are the named slots above.
     */
    public static final int SLOT_COUNT = 11;

    /**
     * progress counts ticks towards duration and restarts at 0 whenever the job changes. burn is
     * the remaining fuel ticks and only counts down while an extraction recipe is advancing.
     */
    private int progress, burn;
    /**
     * vegetablePercent is the vegetable share of the carrier, 0-100, moved in steps of 10 by the
     * buttons. strength is the nicotine level, 0-3. duration is the tick length of the current job
     * and is exposed to the menu as data index 12.
     */
    private int vegetablePercent = 70, strength, duration = 200;
    private boolean automatic;
    /**
     * Id of the extraction recipe that progress belongs to; a different match resets progress.
     */
    private ResourceLocation activeRecipe;
    /**
     * activeBlend, together with activeBottleCapacity, identifies the blend job that progress
     * belongs to. automaticFormula is what automatic mode keeps producing and is saved with the
     * block.
     */
    private LiquidBlend activeBlend, automaticFormula;
    private int activeBottleCapacity;

    /**
     * OUTPUT and GLASS accept any item so the internal insertItem calls can place results and
     * empties there. Outside access to them is restricted by handler() instead.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        protected void onContentsChanged(int slot) { setChanged(); }
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == OUTPUT || slot == GLASS || validInput(slot, stack);
        }
    };
    /** Tanks 0-2 hold vegetable, clear and nicotine fluids; tanks 3-5 hold single-flavor essences. */
    public final FluidTank[] tanks = new FluidTank[6];

    /**
     * Each tank holds 2000 mB; its filter captures the tank index through the effectively final
     * copy slot.
     */
    public LiquidStationEntity(BlockPos pos, BlockState state) {
        super(VaporContent.STATION.get(), pos, state);
        for (int i = 0; i < tanks.length; i++) {
            int slot = i;
            tanks[i] = new FluidTank(2000, fluid -> validFluid(slot, fluid)) {
                protected void onContentsChanged() { setChanged(); }
            };
        }
    }

    /**
     * The mode comes from the block state, so one entity class serves both blocks.
     */
    public boolean isBlending() { return getBlockState().is(VaporContent.BLENDING_BENCH.get()); }

    /**
     * Extraction mode accepts anything in slots 0-2 and only items with a smelting burn time in
     * FUEL. Blending mode requires empty glass in slot 6, a recipe card in CARD, and for slots 0-5
     * a fluid container whose first tank holds a fluid that the matching tank accepts.
     */
    public boolean validInput(int slot, ItemStack stack) {
        if (slot == OUTPUT || slot == GLASS) return false;
        if (slot == FUEL) return !isBlending() && stack.getBurnTime(RecipeType.SMELTING) > 0;
        if (slot == CARD) return isBlending() && stack.is(VaporContent.RECIPE_CARD.get());
        if (!isBlending()) return slot < 3;
        if (slot == 6) return VaporData.isEmptyGlass(stack);
        if (slot < 0 || slot >= 6) return false;
        IFluidHandlerItem handler = stack.getCapability(Capabilities.FluidHandler.ITEM);
        return handler != null && validFluid(slot, handler.getFluidInTank(0));
    }

    /**
     * Tanks 0-2 take one fixed fluid each; tanks 3-5 take any fluid that flavor() reads as a
     * single-flavor essence. An empty stack is never valid.
     */
    private boolean validFluid(int slot, FluidStack fluid) {
        if (fluid.isEmpty()) return false;
        return switch (slot) {
            case 0 -> fluid.getFluid() == VaporContent.VEGETABLE_FLUID.get();
            case 1 -> fluid.getFluid() == VaporContent.CLEAR_FLUID.get();
            case 2 -> fluid.getFluid() == VaporContent.NICOTINE_FLUID.get();
            default -> flavor(fluid) != null;
        };
    }

    /**
     * Automation view per side. DOWN exposes only OUTPUT and GLASS and allows extraction only;
     * every other side allows insertion only, into the input slots of the current mode. Wrapper
     * indices map through the slots array, so slot 3 from a side in extraction mode is FUEL (9).
     */
    public IItemHandler handler(Direction side) {
        int[] slots = side == Direction.DOWN ? new int[] { OUTPUT, GLASS }
            : isBlending() ? new int[] { 0, 1, 2, 3, 4, 5, 6 } : new int[] { 0, 1, 2, FUEL };
        return new IItemHandler() {
            public int getSlots() { return slots.length; }
            public ItemStack getStackInSlot(int slot) { return inventory.getStackInSlot(slots[slot]); }
            public int getSlotLimit(int slot) { return inventory.getSlotLimit(slots[slot]); }
            public boolean isItemValid(int slot, ItemStack stack) { return side != Direction.DOWN && inventory.isItemValid(slots[slot], stack); }
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                return side == Direction.DOWN ? stack : inventory.insertItem(slots[slot], stack, simulate);
            }
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return side == Direction.DOWN ? inventory.extractItem(slots[slot], amount, simulate) : ItemStack.EMPTY;
            }
        };
    }

    /**
     * Dispatches on mode every tick. In blending mode, every 20 game ticks a block update sends
     * clients the update tag with tank levels and controls.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, LiquidStationEntity station) {
        if (station.isBlending()) station.tickBlend();
        else station.tickExtraction();
        if (level.getGameTime() % 20 == 0 && station.isBlending()) level.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS);
    }

    /**
     * Slots 0-2 are passed in slot order, so recipe input i is matched against and later taken
     * from slot i.
     */
    private void tickExtraction() {
        var input = new ExtractionRecipe.Contents(List.of(
            inventory.getStackInSlot(0), inventory.getStackInSlot(1), inventory.getStackInSlot(2)));
        Optional<RecipeHolder<ExtractionRecipe>> match = level.getRecipeManager()
            .getRecipeFor(VaporContent.EXTRACTION.get(), input, level);
        // The recipe stalls and resets when nothing matches or when a simulated insert shows the
        // result would not fully fit in OUTPUT.
        if (match.isEmpty() || !inventory.insertItem(OUTPUT, match.get().value().result().copy(), true).isEmpty()) {
            progress = 0; activeRecipe = null; return;
        }
        RecipeHolder<ExtractionRecipe> holder = match.get();
        ExtractionRecipe recipe = holder.value();
        duration = recipe.duration();
        if (!holder.id().equals(activeRecipe)) { progress = 0; activeRecipe = holder.id(); }
        // New fuel is taken only when burn has run out and a recipe is ready. If the fuel's
        // crafting remainder cannot fit in GLASS, nothing is consumed and the tick waits.
        if (burn <= 0) {
            ItemStack fuel = inventory.getStackInSlot(FUEL);
            int time = fuel.getBurnTime(RecipeType.SMELTING);
            if (time <= 0) return;
            ItemStack remainder = fuel.getCraftingRemainingItem();
            if (!remainder.isEmpty() && !inventory.insertItem(GLASS, remainder, true).isEmpty()) return;
            burn = time;
            inventory.extractItem(FUEL, 1, false);
            if (!remainder.isEmpty()) inventory.insertItem(GLASS, remainder, false);
        }
        // burn and progress advance together, so fuel burns only while a recipe is actually
        // running.
        burn--;
        progress++;
        // On completion, each input slot loses its recipe input count and the result is added to
        // OUTPUT. The fuel state carries over to the next cycle.
        if (progress >= recipe.duration()) {
            for (int i = 0; i < recipe.inputs().size(); i++)
                inventory.extractItem(i, recipe.inputs().get(i).count(), false);
            inventory.insertItem(OUTPUT, recipe.result().copy(), false);
            progress = 0;
        }
        setChanged();
    }

    /**
     * loadBottle moves at most one bottle per slot per call, so a stack of bottles empties over
     * successive ticks. Manual mode stops after loading.
     */
    private void tickBlend() {
        for (int i = 0; i < 6; i++) loadBottle(i);
        if (!automatic) return;
        // A formula on the card replaces the automatic formula whenever it differs. Without one,
        // the automatic formula is taken once from the controls and then kept.
        LiquidBlend saved = inventory.getStackInSlot(CARD).get(VaporContent.BLEND.get());
        if (saved != null && !saved.equals(automaticFormula)) {
            automaticFormula = saved; setChanged();
        } else if (automaticFormula == null) {
            automaticFormula = desiredBlend();
            setChanged();
        }
        LiquidBlend desired = automaticFormula;
        // The job resets when there is no formula or canBlend fails (no glass, short tanks or full
        // output).
        if (desired == null || !canBlend(desired)) { progress = 0; activeBlend = null; return; }
        int capacity = VaporData.bottleCapacity(inventory.getStackInSlot(6));
        if (!desired.equals(activeBlend) || activeBottleCapacity != capacity) {
            activeBlend = desired;
            activeBottleCapacity = capacity;
            progress = 0;
        }
        // Example: capacity 250 gives 80 ticks, 1000 gives 320, and 100 gives 32, which is raised
        // to the 40-tick minimum.
        duration = Math.max(40, 80 * capacity / 250);
        if (++progress >= duration) { blend(desired); progress = 0; }
        setChanged();
    }

    /** Whether the whole content of one bottle from the stack fits into the given tank. */
    public boolean canLoadBottle(int slot, ItemStack stack) {
        if (slot < 0 || slot >= tanks.length || stack.isEmpty()) return false;
        IFluidHandlerItem handler = stack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
        if (handler == null) return false;
        FluidStack fluid = handler.getFluidInTank(0);
        return validFluid(slot, fluid) && fluid.getAmount() > 0
            && tanks[slot].fill(fluid, IFluidHandler.FluidAction.SIMULATE) == fluid.getAmount();
    }

    /**
     * Order matters here: the tank fill is simulated first, then one bottle is drained. The drain
     * acts on a one-item copy, so any return before extractItem leaves the slot untouched. The
     * emptied container must also fit in GLASS before the tank is filled and the bottle moved.
     */
    private void loadBottle(int slot) {
        ItemStack input = inventory.getStackInSlot(slot);
        if (input.isEmpty()) return;
        IFluidHandlerItem handler = input.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
        if (handler == null) return;
        FluidStack fluid = handler.getFluidInTank(0);
        if (!validFluid(slot, fluid) || fluid.getAmount() <= 0) return;
        // A partial fill is refused; the whole bottle must fit.
        if (tanks[slot].fill(fluid, IFluidHandler.FluidAction.SIMULATE) != fluid.getAmount()) return;
        FluidStack drained = handler.drain(fluid.getAmount(), IFluidHandler.FluidAction.EXECUTE);
        if (drained.getAmount() != fluid.getAmount()) return;
        ItemStack returned = handler.getContainer();
        if (!inventory.insertItem(GLASS, returned, true).isEmpty()) return;
        tanks[slot].fill(drained, IFluidHandler.FluidAction.EXECUTE);
        inventory.extractItem(slot, 1, false);
        inventory.insertItem(GLASS, returned, false);
    }

    /**
     * Pulls matching essence bottles from the player's inventory into the essence tanks
     * until the card's recipe has enough of each flavor for one bottle.
     */
    public void pullRecipeEssences(Inventory supply) {
        if (level == null || level.isClientSide || !isBlending()) return;
        LiquidBlend recipe = inventory.getStackInSlot(CARD).get(VaporContent.BLEND.get());
        if (recipe == null || !recipe.usable() || recipe.flavors().isEmpty()) return;
        if (recipe.vegetable() % 4000 != 0 || recipe.clear() % 4000 != 0
            || recipe.nicotine() % 4000 != 0 || recipe.flavors().values().stream()
                .anyMatch(amount -> amount % 4000 != 0)) return;
        int capacity = VaporData.bottleCapacity(inventory.getStackInSlot(6));
        // Bottles already waiting in the essence slots are loaded first, so they count before
        // anything is taken from the player.
        for (int slot = 3; slot < 6; slot++) loadBottle(slot);
        // Iterating over a TreeSet fixes the order in which flavors claim tanks.
        for (String flavor : new TreeSet<>(recipe.flavors().keySet())) {
            int needed = essenceDose(recipe.flavors().get(flavor), capacity);
            for (int index = 0; index < supply.items.size()
                && availableEssence(flavor) < needed; index++) {
                ItemStack stack = supply.getItem(index);
                IFluidHandlerItem probe = stack.copyWithCount(1)
                    .getCapability(Capabilities.FluidHandler.ITEM);
                if (probe == null || !flavor.equals(flavor(probe.getFluidInTank(0)))) continue;
                while (!stack.isEmpty() && availableEssence(flavor) < needed) {
                    // Each bottle is placed alone in an essence slot and loaded at once. If it
                    // stays in the slot, it is cleared and the flavor is abandoned without taking
                    // anything from the player.
                    int slot = recipeEssenceSlot(flavor, stack);
                    if (slot < 0) break;
                    inventory.setStackInSlot(slot, stack.copyWithCount(1));
                    loadBottle(slot);
                    if (!inventory.getStackInSlot(slot).isEmpty()) {
                        inventory.setStackInSlot(slot, ItemStack.EMPTY);
                        break;
                    }
                    // The player's bottle is removed only after it has loaded successfully.
                    supply.removeItem(index, 1);
                    supply.setChanged();
                    stack = supply.getItem(index);
                }
            }
        }
    }

    /**
     * Sums the flavor's fluid in tanks 3-5, plus any queued bottle there that could load. Each
     * tank is rounded down to whole 250 mB doses, so 600 mB counts as 500.
     */
    private int availableEssence(String expected) {
        int total = 0;
        for (int slot = 3; slot < 6; slot++) {
            int amount = expected.equals(flavor(tanks[slot].getFluid())) ? tanks[slot].getFluidAmount() : 0;
            ItemStack queued = inventory.getStackInSlot(slot);
            if (canLoadBottle(slot, queued)) {
                IFluidHandlerItem handler = queued.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
                FluidStack fluid = handler.getFluidInTank(0);
                if (expected.equals(flavor(fluid))) amount += fluid.getAmount();
            }
            total += amount / 250 * 250;
        }
        return total;
    }

    /**
     * Pass 0 prefers a tank already holding the flavor and pass 1 falls back to an empty tank.
     * Either way the slot itself must be empty and the whole bottle must fit; -1 means no slot
     * qualifies.
     */
    private int recipeEssenceSlot(String expected, ItemStack bottle) {
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 3; slot < 6; slot++) {
                boolean suitable = pass == 0 ? expected.equals(flavor(tanks[slot].getFluid()))
                    : tanks[slot].isEmpty();
                if (suitable && inventory.getStackInSlot(slot).isEmpty() && canLoadBottle(slot, bottle))
                    return slot;
            }
        }
        return -1;
    }

    /**
     * Rounds share times capacity over 10,000,000 up to whole 250 mB doses, with at least one
     * dose. Example: share 40,000 with capacity 250 gives 1 dose (250 mB); with capacity 1000 it
     * gives 4 doses (1000 mB). The long arithmetic avoids int overflow.
     */
    private static int essenceDose(int share, int capacity) {
        int doses = Math.max(1, (int) (((long) share * capacity + 10_000_000L - 1) / 10_000_000L));
        return doses * 250;
    }

    public LiquidBlend desiredBlend() {
        return desiredBlend(vegetablePercent, strength, inventory.getStackInSlot(CARD));
    }

    /** Builds the blend from a recipe card, or from the given controls and the loaded essences. */
    public LiquidBlend desiredBlend(int vegetablePercent, int strength, ItemStack card) {
        // A formula saved on the card takes precedence over the controls.
        LiquidBlend saved = card.get(VaporContent.BLEND.get());
        // A card formula that is not usable yields null instead of falling back to the controls.
        if (saved != null) return saved.usable() ? saved : null;
        Map<String, Integer> flavors = new TreeMap<>();
        for (int i = 3; i < 6; i++) {
            String flavor = flavor(tanks[i].getFluid());
            // Two tanks holding the same flavor merge into one entry of 20 parts.
            if (flavor != null) flavors.merge(flavor, 10, Integer::sum);
        }
        // Out of 250 parts: each loaded essence tank takes 10, each strength level 5 of nicotine.
        int nic = strength * 5, carrier = 250 - nic - flavors.values().stream().mapToInt(Integer::intValue).sum();
        // Example: two flavors at strength 2 give nic 10 and carrier 220, so vg = round(220 × 70 /
        // 100) = 154 and clear = 66. Scaled by 4000, the shares sum to 1,000,000.
        int vg = (int) Math.round(carrier * vegetablePercent / 100.0);
        flavors.replaceAll((ignored, amount) -> amount * 4000);
        return new LiquidBlend(vg * 4000, (carrier - vg) * 4000, nic * 4000, flavors);
    }

    private int[] doses(LiquidBlend blend) {
        return doses(blend, VaporData.bottleCapacity(inventory.getStackInSlot(6)));
    }

    /**
     * Returns the amount to drain from each tank for one bottle of the given capacity,
     * or null if the formula is unusable or the tanks hold too little.
     */
    private int[] doses(LiquidBlend blend, int capacity) {
        // Capacities outside 1-1000 and shares that are not multiples of 4000 are rejected.
        if (blend == null || !blend.usable() || capacity <= 0 || capacity > 1000) return null;
        int[] amounts = new int[6];
        if (blend.vegetable() % 4000 != 0 || blend.clear() % 4000 != 0 || blend.nicotine() % 4000 != 0)
            return null;
        // Base fluids are scaled exactly, rounding up, rather than in whole 250 mB doses.
        amounts[0] = scaledDose(blend.vegetable(), capacity);
        amounts[1] = scaledDose(blend.clear(), capacity);
        amounts[2] = scaledDose(blend.nicotine(), capacity);
        for (var entry : blend.flavors().entrySet()) {
            if (entry.getValue() % 4000 != 0) return null;
            int remaining = essenceDose(entry.getValue(), capacity);
            // An essence dose is split across all tanks holding that flavor, in tank order, taking
            // only whole 250 mB doses from each.
            for (int i = 3; i < 6; i++) {
                String flavor = flavor(tanks[i].getFluid());
                if (entry.getKey().equals(flavor)) {
                    int fullDoses = tanks[i].getFluidAmount() / 250 * 250;
                    amounts[i] = Math.min(remaining, fullDoses);
                    remaining -= amounts[i];
                }
            }
            // Only full 250 mB doses count towards an essence.
            if (remaining != 0) return null;
        }
        // The base tanks are checked last; the essence amounts were already capped by their tank
        // contents.
        for (int i = 0; i < tanks.length; i++) if (tanks[i].getFluidAmount() < amounts[i]) return null;
        return amounts;
    }

    public boolean hasIngredients(LiquidBlend blend) {
        return doses(blend) != null;
    }

    /** Checks whether stocked fluids can fill a bottle of the given capacity with the formula. */
    public boolean hasIngredients(LiquidBlend blend, int capacity) {
        return doses(blend, capacity) != null;
    }

    /**
     * share × capacity / LiquidBlend.SCALE, rounded up and computed in long to avoid overflow.
     */
    private static int scaledDose(int share, int capacity) {
        return (int) (((long) share * capacity + LiquidBlend.SCALE - 1) / LiquidBlend.SCALE);
    }

    /**
     * Needs empty glass in slot 6, enough fluid for its capacity, and room for the finished bottle
     * in OUTPUT.
     */
    public boolean canBlend(LiquidBlend blend) {
        return VaporData.isEmptyGlass(inventory.getStackInSlot(6)) && hasIngredients(blend)
            && inventory.insertItem(OUTPUT, output(blend), true).isEmpty();
    }

    /**
     * Builds the filled bottle from the formula and the glass's capacity, and copies the card's
     * custom name onto it.
     */
    private ItemStack output(LiquidBlend blend) {
        ItemStack glass = inventory.getStackInSlot(6);
        ItemStack result = VaporData.bottle(blend, VaporData.bottleCapacity(glass), glass);
        Component name = inventory.getStackInSlot(CARD).get(DataComponents.CUSTOM_NAME);
        if (name != null) result.set(DataComponents.CUSTOM_NAME, name);
        return result;
    }

    private void blend(LiquidBlend blend) {
        int[] amounts = doses(blend);
        // The checks are repeated here because button 5 calls blend directly, without going
        // through tickBlend.
        if (amounts == null || !canBlend(blend)) return;
        ItemStack result = output(blend);
        for (int i = 0; i < tanks.length; i++) {
            tanks[i].drain(amounts[i], IFluidHandler.FluidAction.EXECUTE);
            // An essence tank left with less than one 250 mB dose is emptied, because that
            // remainder could never count towards a dose.
            if (i >= 3 && amounts[i] > 0 && tanks[i].getFluidAmount() < 250)
                tanks[i].drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.EXECUTE);
        }
        inventory.extractItem(6, 1, false);
        inventory.insertItem(OUTPUT, result, false);
        setChanged();
    }

    /**
     * Ids 0/1 lower or raise vegetablePercent by 10, and 2/7 step strength up or down (7 adds 3
     * mod 4, so 0 becomes 3). Id 3 toggles automatic, 4 writes the current blend to the card, 5
     * blends once, and 6 empties the essence tanks, clears the card formula and stops automatic
     * mode.
     */
    public void button(int id) {
        if (!isBlending()) return;
        if (id == 0 || id == 1 || id == 2 || id == 7) {
            LiquidBlend saved = inventory.getStackInSlot(CARD).get(VaporContent.BLEND.get());
            // A formula saved on the card seeds the controls before they are adjusted.
            if (saved != null) {
                vegetablePercent = saved.vegetablePercent();
                strength = saved.strength();
            }
        }
        if (id == 0 || id == 1) {
            vegetablePercent = Math.clamp(vegetablePercent + (id == 0 ? -10 : 10), 0, 100);
            // The card formula is removed so the edited controls take effect in desiredBlend.
            inventory.getStackInSlot(CARD).remove(VaporContent.BLEND.get());
        } else if (id == 2 || id == 7) {
            strength = (strength + (id == 2 ? 1 : 3)) % 4;
            inventory.getStackInSlot(CARD).remove(VaporContent.BLEND.get());
        } else if (id == 3) {
            automatic = !automatic;
            automaticFormula = automatic ? desiredBlend() : null;
        } else if (id == 4 && !inventory.getStackInSlot(CARD).isEmpty()) {
            inventory.getStackInSlot(CARD).set(VaporContent.BLEND.get(), desiredBlend());
        } else if (id == 5 && desiredBlend() != null) blend(desiredBlend());
        else if (id == 6) {
            for (int i = 3; i < 6; i++) tanks[i].drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.EXECUTE);
            inventory.getStackInSlot(CARD).remove(VaporContent.BLEND.get());
            automaticFormula = null;
            automatic = false;
        }
        // After edits, automatic mode follows the new blend at once.
        if (id == 0 || id == 1 || id == 2 || id == 4 || id == 7)
            automaticFormula = automatic ? desiredBlend() : null;
        // Any button restarts the current job.
        progress = 0;
        activeBlend = null;
        setChanged();
    }

    /**
     * Returns the flavor key only for a fluid whose blend has no vegetable, clear or nicotine and
     * exactly one flavor; anything else gives null.
     */
    private String flavor(FluidStack fluid) {
        LiquidBlend blend = VaporData.blend(fluid);
        return blend != null && blend.vegetable() == 0 && blend.clear() == 0
            && blend.nicotine() == 0 && blend.flavors().size() == 1
            ? blend.flavors().keySet().iterator().next() : null;
    }

    /**
     * Fill-only view of the tanks. fill offers the remainder to each tank in order, and each
     * tank's filter takes only fluid it accepts. Both drain methods return empty.
     */
    public IFluidHandler fluidHandler() {
        return new IFluidHandler() {
            public int getTanks() { return tanks.length; }
            public FluidStack getFluidInTank(int tank) { return tanks[tank].getFluid().copy(); }
            public int getTankCapacity(int tank) { return 2000; }
            public boolean isFluidValid(int tank, FluidStack stack) { return validFluid(tank, stack); }
            public int fill(FluidStack stack, FluidAction action) {
                int filled = 0;
                for (FluidTank tank : tanks) {
                    filled += tank.fill(stack.copyWithAmount(stack.getAmount() - filled), action);
                    if (filled == stack.getAmount()) break;
                }
                return filled;
            }
            public FluidStack drain(int maxDrain, FluidAction action) { return FluidStack.EMPTY; }
            public FluidStack drain(FluidStack resource, FluidAction action) { return FluidStack.EMPTY; }
        };
    }

    /** Tank contents and blend controls; also sent as the client update tag. */
    public CompoundTag portableTanks(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < tanks.length; i++) tag.put("Tank" + i, tanks[i].writeToNBT(provider, new CompoundTag()));
        tag.putInt("Vegetable", vegetablePercent);
        tag.putInt("Strength", strength);
        return tag;
    }

    /**
     * The packet carries getUpdateTag, which is portableTanks.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return portableTanks(registries); }

    /**
     * Drops each slot at the block's position; the tanks are not touched.
     */
    public void dropContents() {
        for (int i = 0; i < inventory.getSlots(); i++) Containers.dropItemStack(level,
            worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), inventory.getStackInSlot(i));
    }

    public Component getDisplayName() {
        return Component.translatable(isBlending() ? "block.tobacconistmod.liquid_blending_bench"
            : "block.tobacconistmod.extraction_station");
    }

    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new LiquidStationMenu(id, inventory, this);
    }

    /**
     * Indices 0-5 are state and flags, 6-11 are the tank amounts and 12 is the duration. set only
     * writes indices 0-4.
     */
    public final ContainerData data = new ContainerData() {
        public int getCount() { return 13; }
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> burn;
                case 2 -> vegetablePercent;
                case 3 -> strength;
                case 4 -> automatic ? 1 : 0;
                case 5 -> isBlending() ? 1 : 0;
                case 12 -> duration;
                default -> index >= 6 && index < 12 ? tanks[index - 6].getFluidAmount() : 0;
            };
        }
        public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> burn = value;
                case 2 -> vegetablePercent = value;
                case 3 -> strength = value;
                case 4 -> automatic = value != 0;
            }
        }
    };

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inventory", inventory.serializeNBT(provider));
        for (int i = 0; i < tanks.length; i++) tag.put("Tank" + i, tanks[i].writeToNBT(provider, new CompoundTag()));
        // activeRecipe and activeBlend are not saved; loading resets them.
        tag.putInt("Burn", burn); tag.putInt("Vegetable", vegetablePercent); tag.putInt("Strength", strength);
        tag.putBoolean("Automatic", automatic);
        // AutoFormula is written only while a formula exists; loading treats its absence as null.
        if (automaticFormula != null)
            tag.put("AutoFormula", VaporData.CODEC.encodeStart(NbtOps.INSTANCE, automaticFormula).getOrThrow());
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        for (int i = 0; i < tanks.length; i++) tanks[i].readFromNBT(provider, tag.getCompound("Tank" + i));
        // Clamping keeps the controls in the ranges the buttons produce.
        vegetablePercent = Math.clamp(tag.getInt("Vegetable"), 0, 100);
        strength = Math.clamp(tag.getInt("Strength"), 0, 3);
        // The client update tag (portableTanks) ends here: slots, burn, automatic, the formula
        // and progress stay.
        if (!tag.contains("Inventory")) return;
        inventory.deserializeNBT(provider, tag.getCompound("Inventory"));
        burn = Math.clamp(tag.getInt("Burn"), 0, 32767);
        automatic = tag.getBoolean("Automatic");
        // A formula that fails to parse is loaded as null.
        automaticFormula = tag.contains("AutoFormula")
            ? VaporData.CODEC.parse(NbtOps.INSTANCE, tag.get("AutoFormula")).result().orElse(null) : null;
        // Any job in progress restarts after a load.
        progress = 0; activeRecipe = null; activeBlend = null;
    }
}
