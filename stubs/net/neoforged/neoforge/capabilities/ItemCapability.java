// Stand-in for NeoForge 21.1 net.neoforged.neoforge.capabilities.ItemCapability: a capability looked up on item stacks.
package net.neoforged.neoforge.capabilities;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new IdentityHashMap<>();

    /**
     * Name and class are ignored, while NeoForge keeps one capability per name.
     */
    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) { return new ItemCapability<>(); }

    public T getCapability(ItemStack stack, C context) {
        for (ICapabilityProvider<ItemStack, C, T> provider : providers.getOrDefault(stack.isEmpty() ? null : stack.getItem(), List.of())) {
            T value = provider.getCapability(stack, context);
            if (value != null) return value;
        }
        return null;
    }
}
