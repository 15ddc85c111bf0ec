// Stand-in for JEI 19 mezz.jei.api.helpers.IJeiHelpers: access to JEI's helpers.
package mezz.jei.api.helpers;
public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
