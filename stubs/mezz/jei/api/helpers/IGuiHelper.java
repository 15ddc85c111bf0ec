// Stand-in for JEI 19 mezz.jei.api.helpers.IGuiHelper: makes drawables.
package mezz.jei.api.helpers;
import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;
public interface IGuiHelper {
    IDrawable createDrawableItemStack(ItemStack ingredient);
    IDrawable getSlotDrawable();
}
