// Stand-in for Create 6 com.simibubi.create.AllItems: the two filter items.
package com.simibubi.create;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class AllItems {
    public static Item FILTER;
    public static Item ATTRIBUTE_FILTER;

    private AllItems() {
    }

    static void register() {
        FILTER = Registry.register(BuiltInRegistries.ITEM, Create.asResource("filter"), new Item(new Item.Properties()));
        ATTRIBUTE_FILTER = Registry.register(BuiltInRegistries.ITEM, Create.asResource("attribute_filter"), new Item(new Item.Properties()));
    }
}
