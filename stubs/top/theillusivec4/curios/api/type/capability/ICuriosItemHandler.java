// Stand-in for Curios 9 top.theillusivec4.curios.api.type.capability.ICuriosItemHandler: an entity's curio slots.
package top.theillusivec4.curios.api.type.capability;
import java.util.*;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();
    Set<ICurioStacksHandler> getUpdatingInventories();
}
