// Stand-in for NeoForge 21.1 net.neoforged.fml.loading.FMLEnvironment: the host is a client with an integrated server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
