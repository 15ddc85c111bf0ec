// Stand-in for JEI 19's runtime (not API): loads @JeiPlugin classes, keeps their categories and recipes, records layouts.
package mezz.jei.api.runtime;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import mezz.jei.api.*;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
public final class JeiStandInRuntime implements IRecipeCategoryRegistration, IRecipeRegistration {
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) {}
    private interface Painter { void paint(GuiGraphics graphics, int x, int y); }
    private record Drawable(int getWidth, int getHeight, Painter painter) implements IDrawable {
        @Override public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) { painter.paint(guiGraphics, xOffset, yOffset); }
    }
    private static final ResourceLocation SLOT = ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/atlas/gui/slot.png");
    public static final IGuiHelper GUI_HELPER = new IGuiHelper() {
        @Override public IDrawable createDrawableItemStack(ItemStack ingredient) { return new Drawable(16, 16, (g, x, y) -> g.renderFakeItem(ingredient, x, y)); }
        @Override public IDrawable getSlotDrawable() { return new Drawable(18, 18, (g, x, y) -> g.blit(SLOT, x, y, 0, 0, 18, 18, 18, 18)); }
    };
    private static JeiStandInRuntime current;
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    // Plugins are the @JeiPlugin classes of the mods on the class path (the roots holding a neoforge.mods.toml).
    public static JeiStandInRuntime start() {
        JeiStandInRuntime jei = current = new JeiStandInRuntime();
        ClassLoader loader = JeiStandInRuntime.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                URI uri = url.toURI();
                Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent().getParent();
                // Plugins are found here by walking each mod root's class files, unlike JEI, which
                // takes the @JeiPlugin classes from NeoForge's mod scan.
                for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class") && !root.relativize(f).toString().contains("-")).toList()) {
                    Class<?> type = Class.forName(root.relativize(file).toString().replaceAll("\\.class$", "").replace('/', '.'), false, loader);
                    if (type.isAnnotationPresent(JeiPlugin.class)) jei.plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Only these two registration phases run, every category before any recipe; JEI also runs
        // others, such as subtypes, catalysts and GUI handlers.
        for (IModPlugin plugin : jei.plugins) plugin.registerCategories(jei);
        for (IModPlugin plugin : jei.plugins) plugin.registerRecipes(jei);
        return jei;
    }
    public static JeiStandInRuntime current() { return current; }
    @Override public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) { for (IRecipeCategory<?> c : recipeCategories) categories.put(c.getRecipeType(), c); }
    @Override public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) { recipes.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(list); }
    @Override public IJeiHelpers getJeiHelpers() { return () -> GUI_HELPER; }
    public List<IModPlugin> getPlugins() { return plugins; }
    public Map<RecipeType<?>, IRecipeCategory<?>> getCategories() { return categories; }
    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) { return (IRecipeCategory<T>) categories.get(type); }
    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) { return (List<T>) recipes.getOrDefault(type, List.of()); }
    public <T> List<Slot> layout(RecipeType<T> type, T recipe) {
        List<Slot> slots = new ArrayList<>();
        // The focus group is always empty and slots only collect their stacks, unlike JEI, which
        // passes the user's focus and builds slot widgets.
        getCategory(type).setRecipe((role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return new IRecipeSlotBuilder() {
                @Override public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) { slot.stacks.addAll(stacks); return this; }
                @Override public IRecipeSlotBuilder addItemStack(ItemStack stack) { return addItemStacks(List.of(stack)); }
            };
        }, recipe, new IFocusGroup() {});
        return slots;
    }
    public <T> GuiGraphics draw(RecipeType<T> type, T recipe) {
        GuiGraphics graphics = new GuiGraphics();
        // The category draws with the mouse at 0,0 and an empty slots view, with no background or
        // slots drawn around it.
        getCategory(type).draw(recipe, new IRecipeSlotsView() {}, graphics, 0, 0);
        return graphics;
    }
}
