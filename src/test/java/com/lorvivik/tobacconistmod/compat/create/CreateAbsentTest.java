package com.lorvivik.tobacconistmod.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import standin.Host;

// Its own class: the mod is loaded once per JVM, and surefire forks one JVM per class.
class CreateAbsentTest {
    @Test // without Create the mod registers no Create serializer
    void noCreateSerializer() {
        Host.start("create");
        assertFalse(BuiltInRegistries.RECIPE_SERIALIZER.containsKey(ResourceLocation.fromNamespaceAndPath("tobacconistmod", "vapor_mixing")));
    }
}
