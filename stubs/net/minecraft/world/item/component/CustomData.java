// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.component.CustomData: a stack's free-form NBT.
package net.minecraft.world.item.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.ItemStack;

public record CustomData(CompoundTag tag) {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    /**
     * This decodes only compound input; vanilla also accepts the compound written as an SNBT
     * string.
     */
    public static final Codec<CustomData> CODEC = new Codec<CompoundTag>() {
        @Override
        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            return ops.convertTo(NbtOps.INSTANCE, input) instanceof CompoundTag compound ? DataResult.success(Pair.of(compound, ops.empty()))
                    : DataResult.error(() -> "Not a compound tag: " + input);
        }

        @Override
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input));
        }
    }.xmap(CustomData::new, CustomData::tag);

    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
        CompoundTag copy = stack.getOrDefault(type, EMPTY).copyTag();
        updater.accept(copy);
        stack.set(type, copy.isEmpty() ? null : new CustomData(copy));
    }

    public boolean contains(String key) { return tag.contains(key); }
    public CompoundTag copyTag() { return tag.copy(); }
}
