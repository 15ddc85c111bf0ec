// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.alchemy.PotionContents: the potion held by a stack.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * This keeps only the potion; vanilla also holds a custom colour and custom effects, which this
 * codec drops.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty());
    public static final Codec<PotionContents> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Potion.CODEC.optionalFieldOf("potion").forGetter(PotionContents::potion)).apply(instance, PotionContents::new));

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion)); }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    public boolean is(Holder<Potion> other) { return potion.isPresent() && potion.get().value() == other.value(); }
}
