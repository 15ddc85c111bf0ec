// Stand-in for NeoForge 21.1 net.neoforged.fml.common.EventBusSubscriber: a class of static listeners.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    // Kept for source compatibility; the loader routes each listener by its event type.
    Bus bus() default Bus.BOTH;

    enum Bus { GAME, MOD, BOTH }
}
