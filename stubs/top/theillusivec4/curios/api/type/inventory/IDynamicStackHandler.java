// Stand-in for Curios 9 top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler: the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.neoforged.neoforge.items.IItemHandlerModifiable;

public interface IDynamicStackHandler extends IItemHandlerModifiable {
}
