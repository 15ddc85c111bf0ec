// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.item.ItemProperties: item model properties by item and id.
package net.minecraft.client.renderer.item;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();
    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) { PROPERTIES.computeIfAbsent(item, k -> new HashMap<>()).put(name, property); }
    /**
     * No generic properties are checked first, unlike Minecraft's shared ones such as damage or
     * cooldown.
     */
    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) { return PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(name); }
}
