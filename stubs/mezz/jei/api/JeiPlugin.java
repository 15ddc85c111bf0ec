// Stand-in for JEI 19 mezz.jei.api.JeiPlugin: marks the classes JEI loads as plugins.
package mezz.jei.api;
import java.lang.annotation.*;
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin {}
