// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.alchemy.Potion: a named list of effects.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    public static final Codec<Holder<Potion>> CODEC = BuiltInRegistries.POTION.holderByNameCodec();

    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this(null, effects);
    }

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    public static String getName(Optional<Holder<Potion>> potion, String prefix) {
        if (potion.isPresent()) {
            Potion value = potion.get().value();
            String name = value.name != null ? value.name
                    : potion.get().unwrapKey().map(key -> key.location().getPath()).orElse("empty");
            return prefix + name;
        }
        return prefix + "empty";
    }

    public List<MobEffectInstance> getEffects() {
        return effects;
    }
}
