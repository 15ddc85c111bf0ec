// Stand-in for NeoForge 21.1 net.neoforged.neoforge.common.ModConfigSpec: config values with defaults and ranges.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    @Override public boolean isEmpty() { return values.isEmpty(); }
    public List<ConfigValue<?>> getValues() { return values; }
    public void resetToDefaults() { for (ConfigValue<?> value : values) value.reset(); }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment text is dropped, while NeoForge keeps it and writes it into the config file.
         */
        public Builder comment(String comment) { return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
        private List<String> pathOf(String name) { List<String> full = new ArrayList<>(path); full.add(name); return full; }

        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(pathOf(path), defaultValue)); }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(path), defaultValue, v -> v == null || !(v >= min && v <= max) ? defaultValue : v));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final UnaryOperator<T> correction;
        private T value;

        ConfigValue(List<String> path, T defaultValue, UnaryOperator<T> correction) {
            this.path = path;
            this.defaultValue = value = defaultValue;
            this.correction = correction;
        }

        public List<String> getPath() { return path; }
        /**
         * Gives the default before any load or set, while NeoForge throws an IllegalStateException
         * until the config is loaded.
         */
        @Override public T get() { return value; }
        public void set(T value) { this.value = value == null ? defaultValue : correction.apply(value); }
        /**
         * Does nothing, while NeoForge writes the value to the loaded config file.
         */
        public void save() {}
        void reset() { value = defaultValue; }
        @Override public String toString() { return String.join(".", path) + "=" + value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue, v -> v); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, UnaryOperator<Double> correction) { super(path, defaultValue, correction); }
    }
}
