// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.StateDefinition: every state of one owner.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final S first;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = List.of(Map.of());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) for (Comparable<?> value : property.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> m = new HashMap<>(combo);
                m.put(property, value);
                next.add(m);
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, combo);
            state.siblings = byValues;
            byValues.put(combo, state);
        }
        first = byValues.get(combos.get(0));
    }

    public S any() { return first; }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... toAdd) {
            // Repeats are not rejected here; the game's builder throws on a duplicate or badly
            // named property.
            properties.addAll(List.of(toAdd));
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); }
    }
}
