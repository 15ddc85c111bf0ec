/*
 * Grants the mod's vapor advancements by looking each one up under the vapor/ path and awarding
 * its "perform" criterion. Puff, recipe-save and bubble events come in through public static
 * hooks, while the small-batch check runs from a player tick handler. An advancement with no
 * loaded entry is skipped.
 */
package com.lorvivik.tobacconistmod.vapor;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "tobacconistmod")
public final class VaporAdvancements {
    private VaporAdvancements() {}

    private static AdvancementHolder advancement(ServerPlayer player, String path) {
        return player.getServer().getAdvancements().get(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "vapor/" + path));
    }

    private static void award(ServerPlayer player, String path) {
        AdvancementHolder advancement = advancement(player, path);
        // A null lookup means no advancement with that id is loaded, so nothing is awarded.
        if (advancement != null) player.getAdvancements().award(advancement, "perform");
    }

    public static void onRecipeSaved(ServerPlayer player, ItemStack card) {
        LiquidBlend blend = VaporData.blend(card);
        if (card.is(VaporContent.RECIPE_CARD.get()) && blend != null && blend.usable()) award(player, "recipe_for_success");
    }

    public static void onPuff(ServerPlayer player, LiquidBlend blend, int draw) {
        award(player, "first_exhale");
        // Checked one by one, so one puff can award several: two or more flavors, zero nicotine
        // with at least one flavor, and vegetable percent of 80 or more drawn at 40 or more.
        if (blend.flavors().size() >= 2) award(player, "flavor_composer");
        if (blend.nicotine() == 0 && !blend.flavors().isEmpty()) award(player, "just_the_flavor");
        if (blend.vegetablePercent() >= 80 && draw >= 40) award(player, "cloud_chaser");
    }

    public static void onBubbles(ServerPlayer player) { award(player, "pipe_dream"); }

    public static void scanInventory(ServerPlayer player) {
        AdvancementHolder advancement = advancement(player, "small_batch");
        // After the advancement is done the scan stops early, avoiding a walk of the whole
        // inventory each time.
        if (advancement == null || player.getAdvancements().getOrStartProgress(advancement).isDone()) return;
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // Any bottle with liquid left and a usable blend qualifies; the loop ends at the first
            // match.
            if (VaporData.isLiquidBottle(stack) && VaporData.volume(stack) != 0) {
                LiquidBlend blend = VaporData.blend(stack);
                if (blend != null && blend.usable()) { award(player, "small_batch"); return; }
            }
        }
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        // Only live, non-spectating server players are scanned, once every 20 of their ticks.
        if (event.getEntity() instanceof ServerPlayer player && player.isAlive() && !player.isSpectator()
                && player.tickCount % 20 == 0) scanInventory(player);
    }
}
