// Stand-in for Create 6 com.simibubi.create.AllItems: the two filter items.
package com.simibubi.create;
import net.minecraft.world.item.Item;
public final class AllItems {
    public static final Item FILTER = new Item(new Item.Properties()), ATTRIBUTE_FILTER = new Item(new Item.Properties());
}
