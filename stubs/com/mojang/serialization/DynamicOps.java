// Stand-in for DataFixerUpper com.mojang.serialization.DynamicOps: the primitive reads and writes of a data format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    T createString(String value);

    T createList(Stream<T> input);

    T createMap(Map<T, T> map);

    default T createMap(Stream<Pair<T, T>> map) {
        Map<T, T> out = new LinkedHashMap<>();
        map.forEach(pair -> out.put(pair.getFirst(), pair.getSecond()));
        return createMap(out);
    }

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        if (input == null || input.equals(empty())) return outOps.empty();
        DataResult<Stream<Pair<T, T>>> map = getMapValues(input);
        if (map.isSuccess()) {
            Map<U, U> out = new LinkedHashMap<>();
            map.getOrThrow().forEach(p -> out.put(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond())));
            return outOps.createMap(out);
        }
        DataResult<String> string = getStringValue(input);
        if (string.isSuccess()) return outOps.createString(string.getOrThrow());
        DataResult<Stream<T>> list = getStream(input);
        if (list.isSuccess()) return outOps.createList(list.getOrThrow().map(e -> convertTo(outOps, e)));
        DataResult<Number> number = getNumberValue(input);
        if (number.isSuccess()) {
            Number n = number.getOrThrow();
            if (n instanceof Integer i) return outOps.createInt(i);
            if (n instanceof Long l) return outOps.createLong(l);
            if (n instanceof Float f) return outOps.createFloat(f);
            if (n instanceof Byte b) return outOps.createByte(b);
            if (n instanceof Short s) return outOps.createShort(s);
            if (n instanceof Double d) return outOps.createDouble(d);
            double d = n.doubleValue();
            return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? outOps.createInt((int) d) : outOps.createDouble(d);
        }
        return outOps.empty();
    }
}
