// Stand-in for Minecraft 1.21.1 net.minecraft.resources.RegistryOps: DynamicOps that also carry registry lookups.
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;

public record RegistryOps<T>(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) implements DynamicOps<T> {
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        return new RegistryOps<>(delegate instanceof RegistryOps<T> ops ? ops.delegate : delegate, lookupProvider);
    }

    public T empty() { return delegate.empty(); }

    public T createNumeric(Number value) { return delegate.createNumeric(value); }

    public T createBoolean(boolean value) { return delegate.createBoolean(value); }

    public T createString(String value) { return delegate.createString(value); }

    public T createList(Stream<T> input) { return delegate.createList(input); }

    public T createMap(Map<T, T> map) { return delegate.createMap(map); }

    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }

    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }

    public DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return delegate.getMapValues(input); }
}
