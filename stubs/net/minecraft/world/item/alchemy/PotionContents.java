// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.alchemy.PotionContents: the potion held by a stack.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor,
                             List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    public static final Codec<PotionContents> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Potion.CODEC.optionalFieldOf("potion").forGetter(PotionContents::potion),
            Codec.INT.optionalFieldOf("custom_color").forGetter(PotionContents::customColor),
            MobEffectInstance.CODEC.listOf().optionalFieldOf("custom_effects", List.of())
                    .forGetter(PotionContents::customEffects)
    ).apply(instance, PotionContents::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, PotionContents> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), Optional.empty(), List.of());
    }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    public boolean is(Holder<Potion> other) {
        return potion.isPresent() && potion.get().value() == other.value();
    }

    public PotionContents withPotion(Holder<Potion> other) {
        return new PotionContents(Optional.of(other), customColor, customEffects);
    }

    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(holder -> all.addAll(holder.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    public boolean hasEffects() {
        return !customEffects.isEmpty() || potion.isPresent() && !potion.get().value().getEffects().isEmpty();
    }
}
