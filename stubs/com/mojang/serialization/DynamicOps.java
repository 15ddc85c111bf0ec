// Stand-in for DataFixerUpper com.mojang.serialization.DynamicOps: the primitive reads and writes of a data format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createInt(int value) { return createNumeric(value); }

    default T createFloat(float value) { return createNumeric(value); }

    default T createBoolean(boolean value) { return createNumeric((byte) (value ? 1 : 0)); }

    T createString(String value);

    T createList(Stream<T> input);

    T createMap(Map<T, T> map);

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(number -> number.byteValue() != 0); }

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /**
     * A default that tries map, then string, then list, then number, unlike DataFixerUpper, where
     * each ops implements convertTo itself; a boolean arrives as a number (true as 1), and
     * anything else becomes outOps.empty().
     */
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        if (input == null || input.equals(empty())) return outOps.empty();
        if (getMapValues(input).result().orElse(null) instanceof Stream<Pair<T, T>> entries) {
            Map<U, U> out = new LinkedHashMap<>();
            entries.forEach(p -> out.put(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond())));
            return outOps.createMap(out);
        }
        if (getStringValue(input).result().orElse(null) instanceof String string) return outOps.createString(string);
        if (getStream(input).result().orElse(null) instanceof Stream<T> list) return outOps.createList(list.map(e -> convertTo(outOps, e)));
        return getNumberValue(input).result().map(outOps::createNumeric).orElse(outOps.empty());
    }
}
