/*
 * Awards the perform criterion of the tobacconistmod:novelty/ringmaster advancement to a server
 * player; when the server has no advancement with that id, the lookup yields null and nothing is
 * granted.
 */
package com.lorvivik.tobacconistmod.novelty;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class NoveltyAdvancements {
    private NoveltyAdvancements() {}

    public static void ringmaster(ServerPlayer player) {
        AdvancementHolder holder = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "novelty/ringmaster"));
        if (holder != null) player.getAdvancements().award(holder, "perform");
    }
}
