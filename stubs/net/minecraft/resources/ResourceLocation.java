// Stand-in for Minecraft 1.21.1 net.minecraft.resources.ResourceLocation: a validated namespace:path id.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.ResourceLocationException;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString).stable();

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        // Both parts are checked in one test with one message, while Minecraft checks namespace
        // and path apart and names the bad part.
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/_.-]*")) throw new ResourceLocationException("Non [a-z0-9/._-] character in location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

    public static ResourceLocation parse(String location) {
        int index = location.indexOf(':');
        return index < 0 ? withDefaultNamespace(location) : new ResourceLocation(index == 0 ? "minecraft" : location.substring(0, index), location.substring(index + 1));
    }

    public static ResourceLocation tryParse(String location) {
        try {
            return parse(location);
        } catch (ResourceLocationException exception) {
            return null;
        }
    }

    public static DataResult<ResourceLocation> read(String location) {
        ResourceLocation id = tryParse(location);
        return id != null ? DataResult.success(id) : DataResult.error(() -> "Not a valid resource location: " + location);
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    public String toLanguageKey(String type) { return type + "." + namespace + "." + path; }

    public String toString() { return namespace + ":" + path; }

    public boolean equals(Object o) { return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path); }

    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    public int compareTo(ResourceLocation other) {
        int result = path.compareTo(other.path);
        return result != 0 ? result : namespace.compareTo(other.namespace);
    }
}
