// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.StateHolder: an interned set of property values.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    final Map<Property<?>, Comparable<?>> values;
    Map<Map<Property<?>, Comparable<?>>, S> siblings;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + owner);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        // A property the state lacks reaches this lookup and fails with the "Cannot set ... to"
        // message, where Minecraft first throws a separate "does not exist" error.
        S state = siblings.get(next);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + owner);
        return state;
    }
}
