// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.ItemStack: a stack with data components.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class ItemStack {
    private static final Codec<Item> ITEM_CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> {
                Item item = BuiltInRegistries.ITEM.get(id);
                return item == null || item == Items.AIR
                        ? DataResult.error(() -> "Unknown item: " + id) : DataResult.success(item);
            },
            item -> BuiltInRegistries.ITEM.getKey(item));

    // A component whose codec rejects its value is logged and dropped; the rest of the stack loads.
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Map<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
            Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
            DataResult<java.util.stream.Stream<Pair<T, T>>> entries = ops.getMapValues(input);
            if (entries.result().isEmpty()) {
                return DataResult.error(() -> "Not a component map: " + input);
            }
            entries.result().get().forEach(pair -> {
                String key = ops.getStringValue(pair.getFirst()).result().orElse("");
                ResourceLocation id = ResourceLocation.tryParse(key);
                DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                if (type == null || type.codec() == null) {
                    System.err.println("Dropped unknown item component " + key);
                    return;
                }
                DataResult<?> value = type.codec().parse(ops, pair.getSecond());
                if (value.result().isPresent()) {
                    out.put(type, value.result().get());
                } else {
                    System.err.println("Dropped item component " + key + ": "
                            + value.error().map(e -> e.message()).orElse("invalid"));
                }
            });
            return DataResult.success(Pair.of(out, ops.empty()));
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encode(Map<DataComponentType<?>, Object> input, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> entry : input.entrySet()) {
                Codec codec = entry.getKey().codec();
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey());
                if (codec == null || id == null) {
                    continue;
                }
                DataResult<T> value = codec.encodeStart(ops, entry.getValue());
                if (value.result().isPresent()) {
                    out.put(ops.createString(id.toString()), value.result().get());
                }
            }
            return DataResult.success(ops.createMap(out));
        }
    };

    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ITEM_CODEC.fieldOf("id").forGetter(ItemStack::getItem),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.components)
    ).apply(instance, ItemStack::new));

    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            boolean blank = input == null || input.equals(ops.empty())
                    || ops.getMapValues(input).result().map(s -> s.findAny().isEmpty()).orElse(false);
            return blank ? DataResult.success(Pair.of(EMPTY, input)) : CODEC.decode(ops, input);
        }

        @Override
        public <T> DataResult<T> encode(ItemStack input, DynamicOps<T> ops, T prefix) {
            return input.isEmpty() ? DataResult.success(ops.createMap(Map.of())) : CODEC.encode(input, ops, prefix);
        }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(OPTIONAL_CODEC);

    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, Map.of());

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count, Map.of());
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch patch) {
        this(item.value(), count);
        applyComponents(patch);
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components.putAll(components);
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem());
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) {
            setCount(max);
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void consume(int amount, LivingEntity entity) {
        if (!(entity instanceof Player player && player.getAbilities().instabuild)) {
            shrink(amount);
        }
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack out = copy();
        out.setCount(count);
        return out;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack out = copy();
        setCount(0);
        return out;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, getItem().getDefaultMaxStackSize());
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, getItem().getDefaultMaxDamage());
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, Math.max(0, getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public Rarity getRarity() {
        return getOrDefault(DataComponents.RARITY, getItem().getDefaultRarity());
    }

    // Components: set returns the previous value, a null value removes the entry.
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

    public <T, U> T update(DataComponentType<T> type, T defaultValue, U argument, BiFunction<T, U, T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue), argument));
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

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(Holder<Item> item) {
        return getItem() == item.value();
    }

    public boolean is(TagKey<Item> tag) {
        return getItemHolder().is(tag);
    }

    public boolean is(Predicate<Holder<Item>> predicate) {
        return predicate.test(getItemHolder());
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        return a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components);
    }

    public String getDescriptionId() {
        return getItem().getDescriptionId(this);
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries);
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(NbtOps.INSTANCE, tag)
                .resultOrPartial(error -> System.err.println("Tried to load invalid item: " + error));
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    public <T> T getCapability(ItemCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    public <T, C> T getCapability(ItemCapability<T, C> capability, C context) {
        return capability.getCapability(this, context);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        getItem().releaseUsing(this, level, entity, timeLeft);
    }

    public void onUseTick(Level level, LivingEntity entity, int remainingUseDuration) {
        getItem().onUseTick(level, entity, this, remainingUseDuration);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public UseAnim getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        getItem().inventoryTick(this, level, entity, slot, selected);
    }

    public int getBurnTime(RecipeType<?> recipeType) {
        if (isEmpty()) {
            return 0;
        }
        int own = getItem().getBurnTime(this, recipeType);
        return own >= 0 ? own : Items.vanillaBurnTime(this);
    }

    public ItemStack getCraftingRemainingItem() {
        return getItem().getCraftingRemainingItem(this);
    }

    public boolean hasCraftingRemainingItem() {
        return getItem().hasCraftingRemainingItem(this);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()) + (components.isEmpty() ? "" : " " + components);
    }
}
