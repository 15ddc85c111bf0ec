// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.LootParams: the parameters of a loot roll (nobody reads them here).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) { this.level = level; }
        public ServerLevel getLevel() { return level; }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) { return this; }
    }
}
