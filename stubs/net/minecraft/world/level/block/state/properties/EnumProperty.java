// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.properties.EnumProperty: an enum-valued property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    /**
     * Unlike the game, repeated serialized names are not rejected here.
     */
    protected EnumProperty(String name, List<T> values) { super(name, values); }

    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz) { return new EnumProperty<>(name, List.of(clazz.getEnumConstants())); }
}
