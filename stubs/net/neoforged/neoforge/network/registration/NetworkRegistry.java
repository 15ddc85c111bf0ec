// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.registration.NetworkRegistry: the registered payload types.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    public record Entry(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
            IPayloadHandler<?> handler, boolean toClient, boolean toServer) {}

    private static final Map<ResourceLocation, Entry> ENTRIES = new LinkedHashMap<>();

    static void add(Entry entry) {
        if (ENTRIES.putIfAbsent(entry.type().id(), entry) != null) throw new IllegalArgumentException("Duplicate payload " + entry.type().id());
    }

    public static Entry get(ResourceLocation id) { return ENTRIES.get(id); }
    public static Map<ResourceLocation, Entry> entries() { return ENTRIES; }
}
