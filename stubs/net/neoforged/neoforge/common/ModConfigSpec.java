// Stand-in for NeoForge 21.1 net.neoforged.neoforge.common.ModConfigSpec: config values with defaults and ranges.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    public boolean isLoaded() {
        return true;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public void resetToDefaults() {
        for (ConfigValue<?> value : values) value.reset();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public Builder translation(String key) {
            return this;
        }

        public Builder worldRestart() {
            return this;
        }

        public Builder push(String name) {
            path.addAll(List.of(name.split("\\.")));
            return this;
        }

        public Builder push(List<String> names) {
            path.addAll(names);
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > path.size()) throw new IllegalArgumentException("Attempted to pop " + count + " but only have " + path.size());
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        private List<String> pathOf(String name) {
            List<String> full = new ArrayList<>(path);
            full.addAll(List.of(name.split("\\.")));
            return List.copyOf(full);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(pathOf(path), defaultValue, comment));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(pathOf(path), defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(path), defaultValue, min, max, comment));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(path), defaultValue, min, max, comment));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(pathOf(path), defaultValue, comment));
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Missing pop() for " + path);
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public String getComment() {
            return comment;
        }

        @Override
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = correct(value);
        }

        public void save() {}

        public void clearCache() {}

        void reset() {
            value = defaultValue;
        }

        // A loaded raw value of the wrong type falls back to the default; ranged values clamp.
        public void load(Object raw) {
            if (raw == null || !defaultValue.getClass().isInstance(raw) && !(raw instanceof Number && defaultValue instanceof Number)) {
                value = defaultValue;
            } else {
                value = correct(convert(raw));
            }
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        T correct(T value) {
            return value == null ? defaultValue : value;
        }

        @Override
        public String toString() {
            return String.join(".", path) + "=" + value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }

        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        public int getAsInt() {
            return get();
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }

        @Override
        Integer correct(Integer value) {
            return value == null ? getDefault() : Math.clamp(value, min, max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        public double getAsDouble() {
            return get();
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }

        @Override
        Double correct(Double value) {
            return value == null || value.isNaN() ? getDefault() : Math.clamp(value, min, max);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue, String comment) {
            super(path, defaultValue, comment);
        }

        @Override
        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            if (raw instanceof String name) {
                for (Object constant : getDefault().getDeclaringClass().getEnumConstants()) {
                    if (((Enum<?>) constant).name().equalsIgnoreCase(name)) return (T) constant;
                }
                return getDefault();
            }
            return (T) raw;
        }

        @Override
        public void load(Object raw) {
            super.load(raw instanceof String ? convert(raw) : raw);
        }
    }
}
