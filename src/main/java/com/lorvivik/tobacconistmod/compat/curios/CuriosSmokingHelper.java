package com.lorvivik.tobacconistmod.compat.curios;

import com.lorvivik.tobacconistmod.datagen.items.SmokingItem;
import com.lorvivik.tobacconistmod.novelty.ToyPipeItem;
import com.lorvivik.tobacconistmod.util.SmokingDraws;
import com.lorvivik.tobacconistmod.vapor.BubblePipeItem;
import com.lorvivik.tobacconistmod.vapor.VapePenItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * The Curios "mouth" slot, safe to call without Curios: no Curios type appears in a signature, and
 * Curios classes are only reached (through Slot) after ModList says Curios is loaded.
 */
public final class CuriosSmokingHelper {
    /** What others see in the mouth: the stack while its render flag is on, else EMPTY. */
    public record Visible(ItemStack stack) {}

    private CuriosSmokingHelper() {}

    /** The first non-empty stack in the mouth slot, or EMPTY (also without Curios). */
    public static ItemStack getMouthItem(LivingEntity player) {
        return ModList.get().isLoaded("curios") ? Slot.find(player, false) : ItemStack.EMPTY;
    }

    public static Visible visible(LivingEntity player) {
        return new Visible(ModList.get().isLoaded("curios") ? Slot.find(player, true) : ItemStack.EMPTY);
    }

    /** A mouth item this code can smoke, vape or blow. */
    public static boolean supported(ItemStack stack) {
        return SmokingDraws.isSupported(stack) || VapePenItem.isCigalike(stack)
                || stack.getItem() instanceof BubblePipeItem || stack.getItem() instanceof ToyPipeItem;
    }

    /**
     * Draws once from the mouth item at the given strength (0-1). Null when it smoked; otherwise
     * the reason it did not, e.g. "empty" or "refused" (spent, on cooldown, too short a draw).
     */
    public static String trySmokeMouthItem(ServerPlayer player, float strength) {
        ItemStack stack = getMouthItem(player);
        if (stack.isEmpty()) return "empty";
        boolean smoked;
        if (stack.getItem() instanceof VapePenItem pen) smoked = pen.puffFromMouth(player, stack, strength);
        else if (stack.getItem() instanceof BubblePipeItem bubble) smoked = bubble.blowFromMouth(player, stack, strength);
        else if (stack.getItem() instanceof ToyPipeItem toy) smoked = toy.blowFromMouth(player, stack, strength);
        else if (stack.getItem() instanceof SmokingItem smoking) smoked = smoking.smokeFromMouthSlot(player, player.serverLevel(), stack, strength);
        else return "unsupported";
        return smoked ? null : "refused";
    }

    /** The only place Curios types are touched. */
    private static final class Slot {
        private static ItemStack find(LivingEntity player, boolean renderedOnly) {
            ICuriosItemHandler inventory = CuriosApi.getCuriosInventory(player).orElse(null);
            ICurioStacksHandler mouth = inventory == null ? null : inventory.getCurios().get("mouth");
            if (mouth == null) return ItemStack.EMPTY;
            for (int i = 0; i < mouth.getStacks().getSlots(); i++) {
                ItemStack stack = mouth.getStacks().getStackInSlot(i);
                if (stack.isEmpty()) continue;
                return !renderedOnly || i < mouth.getRenders().size() && mouth.getRenders().get(i) ? stack : ItemStack.EMPTY;
            }
            return ItemStack.EMPTY;
        }
    }
}
