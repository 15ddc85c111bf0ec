// Stand-in for Minecraft 1.21.1 net.minecraft.client.color.item.ItemColors: registered item tints by item.
package net.minecraft.client.color.item;
import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
public class ItemColors {
    private final Map<Item, ItemColor> colors = new HashMap<>();
    public void register(ItemColor color, ItemLike... items) { for (ItemLike item : items) colors.put(item.asItem(), color); }
    public int getColor(ItemStack stack, int tintIndex) {
        ItemColor color = colors.get(stack.getItem());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }
}
