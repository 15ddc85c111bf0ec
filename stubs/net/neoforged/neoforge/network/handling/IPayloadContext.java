// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.handling.IPayloadContext: the receiving side of a payload.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
    void reply(CustomPacketPayload payload);

    /**
     * Runs the task at once on the calling thread and returns an already completed future, whereas
     * NeoForge hands the task to the main game thread.
     */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
