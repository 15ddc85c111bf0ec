// Stand-in for JEI 19 mezz.jei.api.gui.drawable.IDrawable: something drawn at an offset.
package mezz.jei.api.gui.drawable;
import net.minecraft.client.gui.GuiGraphics;
public interface IDrawable {
    int getWidth();
    int getHeight();
    void draw(GuiGraphics guiGraphics, int xOffset, int yOffset);
}
