// Stand-in for NeoForge 21.1 net.neoforged.neoforge.fluids.FluidStack: an amount of a fluid with data components.
package net.neoforged.neoforge.fluids;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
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
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    private static final Codec<Fluid> FLUID_CODEC = ResourceLocation.CODEC.comapFlatMap(id -> {
        Fluid fluid = BuiltInRegistries.FLUID.get(id);
        return fluid == null || fluid == Fluids.EMPTY ? DataResult.error(() -> "Unknown fluid: " + id) : DataResult.success(fluid);
    }, fluid -> BuiltInRegistries.FLUID.getKey(fluid));

    public static final Codec<FluidStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            FLUID_CODEC.fieldOf("id").forGetter(FluidStack::getFluid),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("amount").forGetter(FluidStack::getAmount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(FluidStack::getComponentsPatch)
    ).apply(instance, FluidStack::new));

    public static final Codec<FluidStack> OPTIONAL_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<FluidStack, T>> decode(DynamicOps<T> ops, T input) {
            boolean blank = input == null || input.equals(ops.empty())
                    || ops.getMapValues(input).result().map(s -> s.findAny().isEmpty()).orElse(false);
            return blank ? DataResult.success(Pair.of(EMPTY, input)) : CODEC.decode(ops, input);
        }

        @Override
        public <T> DataResult<T> encode(FluidStack input, DynamicOps<T> ops, T prefix) {
            return input.isEmpty() ? DataResult.success(ops.createMap(Map.of())) : CODEC.encode(input, ops, prefix);
        }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> OPTIONAL_STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(OPTIONAL_CODEC);

    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);

    private final Fluid fluid;
    private int amount;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Holder<Fluid> fluid, int amount) {
        this(fluid.value(), amount);
    }

    public FluidStack(Holder<Fluid> fluid, int amount, DataComponentPatch patch) {
        this(fluid.value(), amount, patch);
    }

    private FluidStack(Fluid fluid, int amount, DataComponentPatch patch) {
        this(fluid, amount);
        applyComponents(patch);
    }

    public boolean isEmpty() {
        return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public Holder<Fluid> getFluidHolder() {
        return BuiltInRegistries.FLUID.wrapAsHolder(getFluid());
    }

    public FluidType getFluidType() {
        return getFluid().getFluidType();
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        if (this != EMPTY) {
            this.amount = amount;
        }
    }

    public void limitSize(int max) {
        if (!isEmpty() && amount > max) {
            setAmount(max);
        }
    }

    public void grow(int amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public FluidStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        FluidStack out = new FluidStack(fluid, amount);
        out.components.putAll(components);
        return out;
    }

    public FluidStack copyWithAmount(int amount) {
        if (isEmpty()) {
            return EMPTY;
        }
        FluidStack out = copy();
        out.setAmount(amount);
        return out;
    }

    public FluidStack copyAndClear() {
        FluidStack out = copy();
        setAmount(0);
        return out;
    }

    public FluidStack split(int amount) {
        int taken = Math.min(amount, getAmount());
        FluidStack out = copyWithAmount(taken);
        shrink(taken);
        return out;
    }

    public boolean is(Fluid other) {
        return getFluid().isSame(other);
    }

    public boolean is(Holder<Fluid> other) {
        return is(other.value());
    }

    public boolean is(TagKey<Fluid> tag) {
        return getFluidHolder().is(tag);
    }

    public boolean is(FluidType type) {
        return getFluidType() == type;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) {
            return null;
        }
        return value == null ? (T) components.remove(type) : (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return this == EMPTY ? null : (T) components.remove(type);
    }

    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataComponentPatch getComponentsPatch() {
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        for (Map.Entry<DataComponentType<?>, Object> entry : components.entrySet()) {
            builder.set((DataComponentType) entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public void applyComponents(DataComponentPatch patch) {
        if (this == EMPTY) {
            return;
        }
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.entrySet()) {
            if (entry.getValue().isPresent()) {
                components.put(entry.getKey(), entry.getValue().get());
            } else {
                components.remove(entry.getKey());
            }
        }
    }

    public static boolean isSameFluid(FluidStack a, FluidStack b) {
        return a.is(b.getFluid());
    }

    // Same fluid and equal components, amount ignored; two empty stacks count as the same.
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
        if (!a.is(b.getFluid())) {
            return false;
        }
        return a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components);
    }

    public static boolean matches(FluidStack a, FluidStack b) {
        return a == b || a.getAmount() == b.getAmount() && isSameFluidSameComponents(a, b);
    }

    public String getDescriptionId() {
        return getFluidType().getDescriptionId(this);
    }

    public Component getHoverName() {
        return getFluidType().getDescription(this);
    }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty FluidStack");
        }
        return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries);
    }

    public static Optional<FluidStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(NbtOps.INSTANCE, tag)
                .resultOrPartial(error -> System.err.println("Tried to load invalid fluid: " + error));
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() {
        return getAmount() + " " + BuiltInRegistries.FLUID.getKey(getFluid()) + (components.isEmpty() ? "" : " " + components);
    }
}
