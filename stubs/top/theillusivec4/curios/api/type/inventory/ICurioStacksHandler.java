// Stand-in for Curios 9 top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler: one slot type's stacks and render flags.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.core.NonNullList;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    NonNullList<Boolean> getRenders();

    int getSlots();

    String getIdentifier();
}
