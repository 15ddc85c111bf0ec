// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.alchemy.Potion: a potion kind.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class Potion {
    public static final Codec<Holder<Potion>> CODEC = BuiltInRegistries.POTION.holderByNameCodec();
}
