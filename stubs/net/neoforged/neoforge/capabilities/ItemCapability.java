// Stand-in for NeoForge 21.1 net.neoforged.neoforge.capabilities.ItemCapability: a capability looked up on item stacks.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> extends BaseCapability<T, C> {
    final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new IdentityHashMap<>();

    private ItemCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        super(name, typeClass, contextClass);
    }

    public static <T, C> ItemCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new ItemCapability<>(name, typeClass, contextClass);
    }

    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Void.class);
    }

    void register(Item item, ICapabilityProvider<ItemStack, C, T> provider) {
        providers.computeIfAbsent(item, k -> new ArrayList<>()).add(provider);
    }

    public boolean isRegistered(Item item) {
        return providers.containsKey(item);
    }

    // The first registered provider that answers non-null wins; empty stacks have no capability.
    public T getCapability(ItemStack stack, C context) {
        if (stack.isEmpty()) return null;
        for (ICapabilityProvider<ItemStack, C, T> provider : providers.getOrDefault(stack.getItem(), List.of())) {
            T value = provider.getCapability(stack, context);
            if (value != null) return value;
        }
        return null;
    }
}
