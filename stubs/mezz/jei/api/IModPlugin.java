// Stand-in for JEI 19 mezz.jei.api.IModPlugin: a mod's JEI entry point.
package mezz.jei.api;
import mezz.jei.api.registration.*;
import net.minecraft.resources.ResourceLocation;
public interface IModPlugin {
    ResourceLocation getPluginUid();
    void registerCategories(IRecipeCategoryRegistration registration);
    void registerRecipes(IRecipeRegistration registration);
}
