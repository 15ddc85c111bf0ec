// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.Ingredient: accepted items (item, tag or components forms).
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private static final Codec<Item> ITEM = ResourceLocation.CODEC.comapFlatMap(id -> {
        Item item = BuiltInRegistries.ITEM.get(id);
        return item == null || item == Items.AIR ? DataResult.error(() -> "Unknown item: " + id) : DataResult.success(item);
    }, item -> BuiltInRegistries.ITEM.getKey(item));
    private static final Codec<Value> ITEM_VALUE = RecordCodecBuilder.create(instance -> instance.group(
            ITEM.fieldOf("item").forGetter(value -> ((ItemValue) value).item())
    ).apply(instance, ItemValue::new));
    private static final Codec<Value> TAG_VALUE = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("tag").forGetter(value -> ((TagValue) value).tag().location())
    ).apply(instance, id -> new TagValue(TagKey.create(Registries.ITEM, id))));
    // NeoForge's "neoforge:components" ingredient: listed items that carry at least the given components.
    private static final Codec<Value> COMPONENTS_VALUE = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("type").forGetter(value -> "neoforge:components"),
            Codec.withAlternative(ITEM.listOf(), ITEM.xmap(List::of, List::getFirst)).fieldOf("items")
                    .forGetter(value -> ((ComponentsValue) value).items()),
            DataComponentPatch.CODEC.fieldOf("components").forGetter(value -> ((ComponentsValue) value).components())
    ).apply(instance, (type, items, components) -> new ComponentsValue(List.copyOf(items), components)));
    private static final Codec<Value> VALUE = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Value, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Pair<Value, T>> item = ITEM_VALUE.decode(ops, input);
            if (item.result().isPresent()) {
                return item;
            }
            DataResult<Pair<Value, T>> tag = TAG_VALUE.decode(ops, input);
            if (tag.result().isPresent()) {
                return tag;
            }
            boolean componentsType = Codec.STRING.fieldOf("type").codec().parse(ops, input).result()
                    .filter("neoforge:components"::equals).isPresent();
            if (componentsType) {
                return COMPONENTS_VALUE.decode(ops, input);
            }
            return item;
        }

        @Override
        public <T> DataResult<T> encode(Value input, DynamicOps<T> ops, T prefix) {
            return switch (input) {
                case ItemValue value -> ITEM_VALUE.encode(value, ops, prefix);
                case TagValue value -> TAG_VALUE.encode(value, ops, prefix);
                case ComponentsValue value -> COMPONENTS_VALUE.encode(value, ops, prefix);
            };
        }
    };

    public static final Ingredient EMPTY = new Ingredient(List.of());
    public static final Codec<Ingredient> CODEC = codec(true);
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec(false);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> STREAM_CODEC = CONTENTS_STREAM_CODEC;

    private final List<Value> values;
    private ItemStack[] items;

    private Ingredient(List<Value> values) {
        this.values = values;
    }

    private static Codec<Ingredient> codec(boolean allowEmpty) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<List<Value>, T>> list = VALUE.listOf().decode(ops, input);
                if (list.result().isPresent()) {
                    List<Value> values = list.result().get().getFirst();
                    if (values.isEmpty() && !allowEmpty) {
                        return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                    }
                    return DataResult.success(Pair.of(new Ingredient(List.copyOf(values)), input));
                }
                return VALUE.decode(ops, input).map(pair -> Pair.of(new Ingredient(List.of(pair.getFirst())), pair.getSecond()));
            }

            @Override
            public <T> DataResult<T> encode(Ingredient input, DynamicOps<T> ops, T prefix) {
                return input.values.size() == 1
                        ? VALUE.encode(input.values.getFirst(), ops, prefix)
                        : VALUE.listOf().encode(input.values, ops, prefix);
            }
        };
    }

    public static Ingredient of() {
        return EMPTY;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(item -> (Value) new ItemValue(item.asItem())).toList());
    }

    public static Ingredient of(ItemStack... stacks) {
        return of(Arrays.stream(stacks));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return new Ingredient(stacks.filter(stack -> !stack.isEmpty())
                .map(stack -> (Value) new ItemValue(stack.getItem())).toList());
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(new TagValue(tag)));
    }

    public ItemStack[] getItems() {
        if (items == null) {
            List<ItemStack> out = new ArrayList<>();
            values.forEach(value -> out.addAll(value.getItems()));
            items = out.toArray(ItemStack[]::new);
        }
        return items;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (values.isEmpty()) {
            return stack.isEmpty();
        }
        return values.stream().anyMatch(value -> value.test(stack));
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Ingredient ingredient && values.equals(ingredient.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Ingredient" + values;
    }

    private sealed interface Value permits ItemValue, TagValue, ComponentsValue {
        List<ItemStack> getItems();

        boolean test(ItemStack stack);
    }

    private record ItemValue(Item item) implements Value {
        @Override
        public List<ItemStack> getItems() {
            return List.of(new ItemStack(item));
        }

        @Override
        public boolean test(ItemStack stack) {
            return stack.is(item);
        }
    }

    private record TagValue(TagKey<Item> tag) implements Value {
        @Override
        public List<ItemStack> getItems() {
            List<ItemStack> out = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (item != Items.AIR && BuiltInRegistries.ITEM.wrapAsHolder(item).is(tag)) {
                    out.add(new ItemStack(item));
                }
            }
            return out;
        }

        @Override
        public boolean test(ItemStack stack) {
            return !stack.isEmpty() && stack.is(tag);
        }
    }

    private record ComponentsValue(List<Item> items, DataComponentPatch components) implements Value {
        @Override
        public List<ItemStack> getItems() {
            return items.stream().map(item -> {
                ItemStack stack = new ItemStack(item);
                stack.applyComponents(components);
                return stack;
            }).toList();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public boolean test(ItemStack stack) {
            if (items.stream().noneMatch(stack::is)) {
                return false;
            }
            for (Map.Entry<net.minecraft.core.component.DataComponentType<?>, Optional<?>> entry : components.entrySet()) {
                Object wanted = entry.getValue().orElse(null);
                if (!java.util.Objects.equals(stack.get((net.minecraft.core.component.DataComponentType) entry.getKey()), wanted)) {
                    return false;
                }
            }
            return true;
        }
    }
}
