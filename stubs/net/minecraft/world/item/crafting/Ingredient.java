// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.Ingredient: accepted items (item, tag or neoforge:components forms).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private static final Codec<Item> ITEM = BuiltInRegistries.ITEM.byNameCodec();
    private static final Codec<List<Item>> ITEMS = Codec.withAlternative(ITEM.listOf(), ITEM.xmap(List::of, List::getFirst));
    private static final Codec<TagKey<Item>> TAG = TagKey.codec(Registries.ITEM);
    private static final Codec<Value> VALUE = new MapCodec<Value>() {
        public <T> DataResult<Value> decode(DynamicOps<T> ops, Map<String, T> in) {
            if (in.containsKey("tag")) return TAG.parse(ops, in.get("tag")).map(tag -> new Value(List.of(), tag, null));
            if (in.containsKey("item")) return ITEM.parse(ops, in.get("item")).map(item -> new Value(List.of(item), null, null));
            if (!in.containsKey("items") || !in.containsKey("components")) return DataResult.error(() -> "Unknown ingredient " + in.keySet());
            return ITEMS.parse(ops, in.get("items")).flatMap(items ->
                    DataComponentPatch.CODEC.parse(ops, in.get("components")).map(components -> new Value(items, null, components)));
        }

        public <T> DataResult<Map<String, T>> encode(Value value, DynamicOps<T> ops, Map<String, T> out) {
            if (value.tag() != null) {
                out.put("tag", TAG.encodeStart(ops, value.tag()).getOrThrow());
            } else if (value.components() == null) {
                out.put("item", ITEM.encodeStart(ops, value.items().getFirst()).getOrThrow());
            } else {
                out.put("type", ops.createString("neoforge:components"));
                out.put("items", ITEMS.encodeStart(ops, value.items()).getOrThrow());
                out.put("components", DataComponentPatch.CODEC.encodeStart(ops, value.components()).getOrThrow());
            }
            return DataResult.success(out);
        }
    }.codec();

    public static final Ingredient EMPTY = new Ingredient(List.of());
    public static final Codec<Ingredient> CODEC = Codec.withAlternative(VALUE.listOf(), VALUE.xmap(List::of, List::getFirst))
            .xmap(Ingredient::new, ingredient -> ingredient.values);
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC.flatXmap(ingredient -> ingredient.isEmpty()
            ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(ingredient), DataResult::success);

    private final List<Value> values;

    private Ingredient(List<Value> values) { this.values = List.copyOf(values); }

    /**
     * Unlike Minecraft, which drops air and other empty items, every argument becomes a value
     * here, so of(air) is not an empty ingredient.
     */
    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(item -> new Value(List.of(item.asItem()), null, null)).toList());
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(new Value(List.of(), tag, null))); }

    public ItemStack[] getItems() {
        List<ItemStack> out = new ArrayList<>();
        for (Value value : values) {
            if (value.tag() != null) for (Holder<Item> item : BuiltInRegistries.ITEM.getTagOrEmpty(value.tag())) out.add(new ItemStack(item));
            for (Item item : value.items()) {
                ItemStack stack = new ItemStack(item);
                if (value.components() != null) stack.applyComponents(value.components());
                out.add(stack);
            }
        }
        return out.toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        return values.isEmpty() ? stack.isEmpty() : values.stream().anyMatch(value -> value.test(stack));
    }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override
    public boolean equals(Object other) { return other instanceof Ingredient ingredient && values.equals(ingredient.values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    // A components value accepts the listed items carrying the given components (a removed one must be absent).
    private record Value(List<Item> items, TagKey<Item> tag, DataComponentPatch components) {
        boolean test(ItemStack stack) {
            if (tag != null) return !stack.isEmpty() && stack.is(tag);
            return items.contains(stack.getItem()) && (components == null || components.entrySet().stream()
                    .allMatch(e -> Objects.equals(stack.get(e.getKey()), e.getValue().orElse(null))));
        }
    }
}
