// Stand-in for Curios 9 top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler: one slot type's stacks and render flags.
package top.theillusivec4.curios.api.type.inventory;
import net.minecraft.core.NonNullList;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
public interface ICurioStacksHandler {
    IItemHandlerModifiable getStacks();
    NonNullList<Boolean> getRenders();
}
