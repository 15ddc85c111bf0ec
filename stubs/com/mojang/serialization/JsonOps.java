// Stand-in for DataFixerUpper com.mojang.serialization.JsonOps: DynamicOps over Gson JSON trees.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement empty() { return JsonNull.INSTANCE; }

    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }

    public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }

    public JsonElement createString(String value) { return new JsonPrimitive(value); }

    public JsonElement createList(Stream<JsonElement> input) {
        JsonArray array = new JsonArray();
        input.forEach(array::add);
        return array;
    }

    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach((key, value) -> object.add(key.getAsString(), value));
        return object;
    }

    // Parsed numbers come back as Integer when whole, else Double; booleans as 1 or 0.
    public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive primitive && !primitive.isString()) {
            if (primitive.isBoolean()) return DataResult.success(primitive.getAsBoolean() ? 1 : 0);
            Number number = primitive.getAsNumber();
            double value = number.doubleValue();
            if (!(number instanceof LazilyParsedNumber)) return DataResult.success(number);
            // A whole value outside the int range, such as 3e10, stays a Double; DataFixerUpper's
            // JsonOps returns Gson's parsed number as it is, without converting it.
            return DataResult.success(value == Math.rint(value) && Math.abs(value) <= Integer.MAX_VALUE ? (Number) (int) value : value);
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return input instanceof JsonPrimitive primitive && primitive.isBoolean() ? DataResult.success(primitive.getAsBoolean()) : DynamicOps.super.getBooleanValue(input);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive primitive && primitive.isString() ? DataResult.success(primitive.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return input instanceof JsonArray array ? DataResult.success(StreamSupport.stream(array.spliterator(), false)) : DataResult.error(() -> "Not a json array: " + input);
    }

    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        if (input instanceof JsonObject object) {
            return DataResult.success(object.entrySet().stream().map(entry -> Pair.of(new JsonPrimitive(entry.getKey()), entry.getValue())));
        }
        return DataResult.error(() -> "Not a JSON object: " + input);
    }
}
