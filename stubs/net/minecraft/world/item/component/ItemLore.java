// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.component.ItemLore: extra tooltip lines.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

public record ItemLore(List<Component> lines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    public static final Codec<ItemLore> CODEC = ComponentSerialization.CODEC.listOf().xmap(ItemLore::new, ItemLore::lines);

    public ItemLore withLineAdded(Component line) {
        List<Component> out = new ArrayList<>(lines);
        out.add(line);
        return new ItemLore(List.copyOf(out));
    }
}
