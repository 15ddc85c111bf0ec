/*
 * Decides and performs vapor-liquid mixing in a Create basin whose only item is a recipe card.
 * With one fluid whose blend equals the card, it turns 250 mB of that fluid into 250 mB of the
 * card's vapor fluid. With two fluids whose components split the card's set between them, it
 * drains a dose of each and outputs the card's blend limited to their combined components. The
 * helpers turn blends into keyed component maps, check proportions, compute doses and rebuild
 * normalized blends. Each path checks by simulation before changing anything, and extraction from
 * the input tank is allowed only inside try blocks that forbid it again on exit.
 */
package com.lorvivik.tobacconistmod.compat.create;

import com.lorvivik.tobacconistmod.vapor.LiquidBlend;
import com.lorvivik.tobacconistmod.vapor.VaporContent;
import com.lorvivik.tobacconistmod.vapor.VaporData;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.item.SmartInventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class CreateVaporMixing
{
    private CreateVaporMixing() {}

    /**
     * Returns true when a mix is possible (simulate) or was carried out. A failed check returns
     * false either before anything is drained or after pouring back what was drained.
     */
    public static boolean apply(final BasinBlockEntity basin, final boolean simulate) {
        if (basin.getLevel() == null || basin.inputTank == null) return false;

        LiquidBlend card = null;
        final SmartInventory items = basin.getInputInventory();
        for (int i = 0; i < items.getSlots(); i++) {
            final ItemStack stack = items.getStackInSlot(i);
            if (stack.isEmpty()) continue;
            // Exactly one non-empty stack is allowed, and it must be a recipe card; any other
            // item, or a second card, ends the attempt.
            if (!stack.is(VaporContent.RECIPE_CARD.get()) || card != null) return false;
            card = VaporData.blend(stack);
        }
        if (card == null || !card.usable()) return false;

        final var input = basin.inputTank.getCapability();
        final var fluids = new ArrayList<FluidStack>();
        for (int i = 0; i < input.getTanks(); i++) {
            final var stack = input.getFluidInTank(i);
            if (!stack.isEmpty()) fluids.add(stack.copy());
        }

        // Single-fluid path: re-emit the card's blend from a source that already carries it.
        if (fluids.size() == 1) {
            final var source = fluids.get(0);
            // The source must not already be the mixed liquid, must carry exactly the card's
            // blend, and must hold at least one 250 mB batch.
            if (source.getFluid() == VaporContent.LIQUID_FLUID.get() ||
                    !card.equals(VaporData.blend(source)) || source.getAmount() < 250) return false;
            // The filter and the output space are checked by simulation before any fluid is
            // touched.
            final var output = VaporData.fluid(card, 250);
            if (basin.getFilter() != null && !basin.getFilter().test(output) ||
                    !basin.acceptOutputs(List.of(), List.of(output), true)) return false;

            // The input tank refuses extraction outside this window; the finally block forbids it
            // again on every return, including the simulate one.
            basin.inputTank.allowExtraction();
            try {
                final var need = source.copyWithAmount(250);
                // A simulated drain confirms that the full 250 mB can come out of the handler
                // before real draining.
                if (input.drain(need, IFluidHandler.FluidAction.SIMULATE).getAmount() != 250) return false;
                if (simulate) return true;
                final var consumed = input.drain(need, IFluidHandler.FluidAction.EXECUTE);
                // If the real drain came up short or the basin rejects the output, the drained
                // fluid is poured back.
                if (consumed.getAmount() != 250 || !basin.acceptOutputs(List.of(), List.of(output), false)) {
                    input.fill(consumed, IFluidHandler.FluidAction.EXECUTE);
                    return false;
                }
                // Pushes the new tank contents out at once and flags the basin contents as
                // changed.
                basin.inputTank.sendDataImmediately();
                basin.notifyChangeOfContents();
                return true;
            } finally {
                basin.inputTank.forbidExtraction();
            }
        }

        // Two-fluid path; any other fluid count is rejected.
        if (fluids.size() != 2) return false;
        final var a = VaporData.blend(fluids.get(0));
        final var b = VaporData.blend(fluids.get(1));
        if (a == null || b == null) return false;
        final var cardParts = parts(card);
        final var aParts = parts(a);
        final var bParts = parts(b);
        // Each input must own a distinct set of components, all present on the card; for example,
        // a card with {apple, @vegetable, @nicotine} could come from {apple} and {@vegetable,
        // @nicotine}.
        if (!Collections.disjoint(aParts.keySet(), bParts.keySet()) ||
                !cardParts.keySet().containsAll(aParts.keySet()) ||
                !cardParts.keySet().containsAll(bParts.keySet())) return false;
        // Each input's proportions must match the card's, renormalized over that input's own keys,
        // within 4 units per component.
        if (!matchesSubset(a, cardParts, aParts.keySet()) || !matchesSubset(b, cardParts, bParts.keySet())) return false;

        // A share that is not a multiple of 4000 gives -1 and is rejected below, together with
        // zero doses.
        final int amountA = dose(cardParts, aParts.keySet());
        final int amountB = dose(cardParts, bParts.keySet());
        final int consumeA = consumption(a, amountA);
        final int consumeB = consumption(b, amountB);
        if (amountA <= 0 || amountB <= 0 ||
                fluids.get(0).getAmount() < consumeA || fluids.get(1).getAmount() < consumeB) return false;
        final var allFlavors = new TreeSet<>(aParts.keySet());
        allFlavors.addAll(bParts.keySet());
        // The product is the card limited to the union of both key sets and renormalized, in an
        // amount equal to the two doses summed.
        final var output = VaporData.fluid(subset(cardParts, allFlavors), amountA + amountB);
        if (basin.getFilter() != null && !basin.getFilter().test(output)) return false;
        if (!basin.acceptOutputs(List.of(), List.of(output), true)) return false;

        basin.inputTank.allowExtraction();
        try {
            final var needA = fluids.get(0).copyWithAmount(consumeA);
            final var needB = fluids.get(1).copyWithAmount(consumeB);
            if (input.drain(needA, IFluidHandler.FluidAction.SIMULATE).getAmount() != consumeA ||
                    input.drain(needB, IFluidHandler.FluidAction.SIMULATE).getAmount() != consumeB) return false;
            if (simulate) return true;

            final var consumedA = input.drain(needA, IFluidHandler.FluidAction.EXECUTE);
            final var consumedB = input.drain(needB, IFluidHandler.FluidAction.EXECUTE);
            // Both drains are poured back on any shortfall or if the basin rejects the output.
            if (consumedA.getAmount() != consumeA || consumedB.getAmount() != consumeB ||
                    !basin.acceptOutputs(List.of(), List.of(output.copy()), false)) {
                input.fill(consumedA, IFluidHandler.FluidAction.EXECUTE);
                input.fill(consumedB, IFluidHandler.FluidAction.EXECUTE);
                return false;
            }
            basin.inputTank.sendDataImmediately();
            basin.notifyChangeOfContents();
            return true;
        } finally {
            basin.inputTank.forbidExtraction();
        }
    }

    // A pure single-flavor input is consumed in 250 mB drops, one drop per ten units of
    // contribution (rounded up); any other input is consumed by its contribution.
    private static int consumption(final LiquidBlend input, final int contribution) {
        // For example, a pure single-flavor input with contribution 25 drains (25 + 9) / 10 = 3
        // drops, or 750 mB; with contribution 10 it drains 250 mB.
        return input.vegetable() == 0 && input.clear() == 0 && input.nicotine() == 0 &&
                input.flavors().size() == 1
                ? Math.max(1, (contribution + 9) / 10) * 250
                : contribution;
    }

    /**
     * Sums the card's parts over these keys; parts summing to 8000 give a dose of 2, while 6000
     * gives -1 because it leaves a remainder.
     */
    private static int dose(final Map<String, Integer> parts, final Set<String> keys) {
        final int sum = keys.stream().mapToInt(parts::get).sum();
        return sum % 4000 == 0 ? sum / 4000 : -1;
    }

    /**
     * Rescales the target over just these keys and compares it with the input key by key;
     * differing key sets fail outright, so actual.get never misses.
     */
    private static boolean matchesSubset(final LiquidBlend input, final Map<String, Integer> target, final Set<String> keys) {
        final var expected = parts(subset(target, keys));
        final var actual = parts(input);
        return expected.keySet().equals(actual.keySet()) && expected.entrySet().stream().allMatch(
                entry -> Math.abs(entry.getValue() - actual.get(entry.getKey())) <= 4);
    }

    // Flavors plus base components, the latter under "@"-prefixed keys.
    private static Map<String, Integer> parts(final LiquidBlend blend) {
        final var result = new TreeMap<String, Integer>(blend.flavors());
        if (blend.vegetable() > 0) result.put("@vegetable", blend.vegetable());
        if (blend.clear() > 0) result.put("@clear", blend.clear());
        if (blend.nicotine() > 0) result.put("@nicotine", blend.nicotine());
        return result;
    }

    private static LiquidBlend subset(final Map<String, Integer> target, final Set<String> keys) {
        final long total = keys.stream().mapToLong(target::get).sum();
        final var normalized = new TreeMap<String, Integer>();
        // Shares are truncated per million using long arithmetic so that value * 1000000 cannot
        // overflow int; for example, values 1 and 2 give 333333 and 666666.
        keys.forEach(key -> normalized.put(key, (int) (target.get(key) * 1000000L / total)));
        final int residue = LiquidBlend.SCALE - normalized.values().stream().mapToInt(Integer::intValue).sum();
        final String largest = normalized.entrySet().stream().max(Map.Entry.comparingByValue()).orElseThrow().getKey();
        // The gap between the truncated sum and LiquidBlend.SCALE is added to the largest share,
        // so the shares total SCALE.
        normalized.merge(largest, residue, Integer::sum);
        final int vg = normalized.getOrDefault("@vegetable", 0);
        final int pg = normalized.getOrDefault("@clear", 0);
        final int nicotine = normalized.getOrDefault("@nicotine", 0);
        // Base components are lifted out by their @ keys, leaving only flavors in the map handed
        // to the blend.
        normalized.keySet().removeIf(key -> key.startsWith("@"));
        return new LiquidBlend(vg, pg, nicotine, normalized);
    }
}
