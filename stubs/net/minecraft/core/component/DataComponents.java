// Stand-in for Minecraft 1.21.1 net.minecraft.core.component.DataComponents: the vanilla component types used.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData.CODEC);
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99));
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", ComponentSerialization.CODEC);
    public static final DataComponentType<Rarity> RARITY = register("rarity", Rarity.CODEC);
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", DyedItemColor.CODEC);
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", PotionContents.CODEC);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).build());
    }
}
