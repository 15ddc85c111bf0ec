// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.Rarity: item rarity tiers.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.Locale;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC;

    /**
     * An unknown name throws, unlike vanilla.
     */
    public static final Codec<Rarity> CODEC = Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), rarity -> rarity.name().toLowerCase(Locale.ROOT));
}
