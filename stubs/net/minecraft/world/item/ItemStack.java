// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.ItemStack: a stack with data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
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
import net.minecraft.network.chat.Component;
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
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch)
    ).apply(instance, (item, count, patch) -> new ItemStack(item.builtInRegistryHolder(), count, patch)));
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    /**
     * This holds only components set on this stack; vanilla also exposes the item's default
     * components, so has and get here miss values vanilla always reports, such as max stack size.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public ItemStack(Holder<Item> item) { this(item.value(), 1); }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch patch) {
        this(item.value(), count);
        applyComponents(patch);
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }
    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { grow(-amount); }

    public void consume(int amount, LivingEntity entity) {
        if (!(entity instanceof Player player && player.getAbilities().instabuild)) shrink(amount);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack out = new ItemStack(item, count);
        out.components.putAll(components);
        return out;
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, getItem().getDefaultMaxStackSize()); }
    public boolean isStackable() { return getMaxStackSize() > 1; }
    /**
     * Vanilla raises the rarity of enchanted stacks, common or uncommon to rare and rare to epic,
     * but this stub does not.
     */
    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, getItem().getDefaultRarity()); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { T value = get(type); return value != null ? value : defaultValue; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return this == EMPTY ? null : (T) (value == null ? components.remove(type) : components.put(type, value)); }

    public <T> T remove(DataComponentType<? extends T> type) { return set(type, null); }

    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) { return set(type, updater.apply(getOrDefault(type, defaultValue))); }

    public <T, U> T update(DataComponentType<T> type, T defaultValue, U argument, BiFunction<T, U, T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue), argument));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataComponentPatch getComponentsPatch() {
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        components.forEach((type, value) -> builder.set((DataComponentType) type, value));
        return builder.build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyComponents(DataComponentPatch patch) { patch.entrySet().forEach(e -> set((DataComponentType) e.getKey(), e.getValue().orElse(null))); }

    public boolean is(Item item) { return getItem() == item; }
    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }
    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() || a.components.equals(b.components));
    }

    public String getDescriptionId() { return getItem().getDescriptionId(this); }

    public Component getHoverName() {
        // Vanilla checks the ITEM_NAME component between the custom name and the item's own name,
        // but this stub skips it.
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    /**
     * save, parse and their optional forms ignore the registries argument, whereas vanilla builds
     * registry-aware ops from it.
     */
    public Tag save(HolderLookup.Provider registries) { return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow(); }
    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        return CODEC.parse(NbtOps.INSTANCE, tag).resultOrPartial(error -> System.err.println("Tried to load invalid item: " + error));
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    public <T> T getCapability(ItemCapability<T, Void> capability) { return capability.getCapability(this, null); }
    public <T, C> T getCapability(ItemCapability<T, C> capability, C context) { return capability.getCapability(this, context); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) { getItem().releaseUsing(this, level, entity, timeLeft); }
    public void onUseTick(Level level, LivingEntity entity, int remaining) { getItem().onUseTick(level, entity, this, remaining); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { getItem().inventoryTick(this, level, entity, slot, selected); }

    public int getBurnTime(RecipeType<?> recipeType) {
        int own = isEmpty() ? 0 : getItem().getBurnTime(this, recipeType);
        // A negative item time falls back to the small fixed table in Items, where NeoForge reads
        // the furnace-fuel data map.
        return own >= 0 ? own : Items.vanillaBurnTime(this);
    }

    public ItemStack getCraftingRemainingItem() { return getItem().getCraftingRemainingItem(this); }

    @Override
    public String toString() { return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components); }
}
