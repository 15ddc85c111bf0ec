// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.LootTable: a table id's value type; tables roll nothing here.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
