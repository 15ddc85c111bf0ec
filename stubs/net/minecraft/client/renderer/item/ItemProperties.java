// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.item.ItemProperties: item model properties by item and id.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    private ItemProperties() {
    }

    public static ItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, ignored -> new HashMap<>()).put(name, property);
        return property;
    }

    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        Map<ResourceLocation, ItemPropertyFunction> properties = PROPERTIES.get(stack.getItem());
        return properties == null ? null : properties.get(name);
    }
}
