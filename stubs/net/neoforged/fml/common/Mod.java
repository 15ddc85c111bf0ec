// Stand-in for NeoForge 21.1 net.neoforged.fml.common.Mod: marks the mod's entry class.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
