// Stand-in for NeoForge 21.1 net.neoforged.neoforge.fluids.FluidStack: an amount of a fluid with data components.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final Codec<FluidStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.FLUID.holderByNameCodec().fieldOf("id").forGetter(stack -> stack.getFluid().builtInRegistryHolder()),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("amount").forGetter(FluidStack::getAmount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(FluidStack::getComponentsPatch)
    ).apply(instance, FluidStack::new));
    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);

    private final Fluid fluid;
    private int amount;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Holder<Fluid> fluid, int amount) { this(fluid.value(), amount); }

    public FluidStack(Holder<Fluid> fluid, int amount, DataComponentPatch patch) {
        this(fluid.value(), amount);
        applyComponents(patch);
    }

    public boolean isEmpty() { return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public FluidType getFluidType() { return getFluid().getFluidType(); }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    /**
     * A change to EMPTY is silently ignored here, and so are grow and shrink on it, while NeoForge
     * throws an IllegalStateException.
     */
    public void setAmount(int amount) { if (this != EMPTY) this.amount = amount; }
    public void limitSize(int max) { if (!isEmpty() && amount > max) setAmount(max); }
    public void grow(int amount) { setAmount(this.amount + amount); }
    public void shrink(int amount) { grow(-amount); }
    public FluidStack copy() { return copyWithAmount(amount); }

    public FluidStack copyWithAmount(int amount) {
        if (isEmpty()) return EMPTY;
        FluidStack out = new FluidStack(fluid, amount);
        out.components.putAll(components);
        return out;
    }

    public FluidStack split(int amount) {
        int taken = Math.min(amount, getAmount());
        FluidStack out = copyWithAmount(taken);
        shrink(taken);
        return out;
    }

    public boolean is(Fluid other) { return getFluid().isSame(other); }
    public boolean is(TagKey<Fluid> tag) { return getFluid().builtInRegistryHolder().is(tag); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { T value = get(type); return value != null ? value : defaultValue; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return this == EMPTY ? null : (T) (value == null ? components.remove(type) : components.put(type, value)); }

    public <T> T remove(DataComponentType<? extends T> type) { return set(type, null); }

    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) { return set(type, updater.apply(getOrDefault(type, defaultValue))); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataComponentPatch getComponentsPatch() {
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        components.forEach((type, value) -> builder.set((DataComponentType) type, value));
        return builder.build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyComponents(DataComponentPatch patch) { patch.entrySet().forEach(e -> set((DataComponentType) e.getKey(), e.getValue().orElse(null))); }

    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.is(b.getFluid()); }

    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
        return a.is(b.getFluid()) && (a.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(FluidStack a, FluidStack b) { return a.getAmount() == b.getAmount() && isSameFluidSameComponents(a, b); }
    public String getDescriptionId() { return getFluidType().getDescriptionId(this); }
    public Component getHoverName() { return getFluidType().getDescription(this); }
    /**
     * The registries argument is ignored, while NeoForge encodes through a registry-aware
     * serialization context.
     */
    public Tag save(HolderLookup.Provider registries) { return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow(); }
    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }

    public static Optional<FluidStack> parse(HolderLookup.Provider registries, Tag tag) {
        // Errors go to standard error and registries are ignored, while NeoForge logs through its
        // logger and parses with a registry-aware context.
        return CODEC.parse(NbtOps.INSTANCE, tag).resultOrPartial(error -> System.err.println("Tried to load invalid fluid: " + error));
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() { return getAmount() + " " + BuiltInRegistries.FLUID.getKey(getFluid()) + (components.isEmpty() ? "" : " " + components); }
}
