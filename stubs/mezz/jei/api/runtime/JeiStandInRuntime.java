// Stand-in for JEI 19's runtime (not API): loads @JeiPlugin classes, keeps their categories and recipes, records layouts.
package mezz.jei.api.runtime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class JeiStandInRuntime {
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) {
    }

    private record Drawable(int getWidth, int getHeight, Consumer<Placed> painter) implements IDrawable {
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
            painter.accept(new Placed(guiGraphics, xOffset, yOffset));
        }
    }

    private record Placed(GuiGraphics graphics, int x, int y) {
    }

    private static final ResourceLocation SLOT = ResourceLocation.fromNamespaceAndPath("jei", "textures/jei/atlas/gui/slot.png");
    private static final byte[] MARKER = "Lmezz/jei/api/JeiPlugin;".getBytes(StandardCharsets.UTF_8);
    public static final IGuiHelper GUI_HELPER = new IGuiHelper() {
        @Override
        public IDrawable createDrawableItemStack(ItemStack ingredient) {
            return new Drawable(16, 16, at -> at.graphics().renderFakeItem(ingredient, at.x(), at.y()));
        }

        @Override
        public IDrawable getSlotDrawable() {
            return new Drawable(18, 18, at -> at.graphics().blit(SLOT, at.x(), at.y(), 0, 0, 18, 18, 18, 18));
        }

        @Override
        public IDrawable createBlankDrawable(int width, int height) {
            return new Drawable(width, height, at -> {
            });
        }
    };
    private static final IJeiHelpers HELPERS = () -> GUI_HELPER;
    private static JeiStandInRuntime current;

    private final List<IModPlugin> plugins;
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    private JeiStandInRuntime(List<IModPlugin> plugins) {
        this.plugins = List.copyOf(plugins);
        IRecipeCategoryRegistration categoryRegistration = new IRecipeCategoryRegistration() {
            @Override
            public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
                for (IRecipeCategory<?> category : recipeCategories) categories.put(category.getRecipeType(), category);
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return HELPERS;
            }
        };
        IRecipeRegistration recipeRegistration = new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
                recipes.computeIfAbsent(recipeType, ignored -> new ArrayList<>()).addAll(list);
            }

            @Override
            public IJeiHelpers getJeiHelpers() {
                return HELPERS;
            }
        };
        for (IModPlugin plugin : plugins) plugin.registerCategories(categoryRegistration);
        for (IModPlugin plugin : plugins) plugin.registerRecipes(recipeRegistration);
    }

    // Plugins come from class directories and from jars that carry a mods.toml, as JEI finds them in mods.
    public static JeiStandInRuntime start() {
        List<IModPlugin> found = new ArrayList<>();
        for (String className : pluginClassNames()) {
            try {
                Class<?> type = Class.forName(className, false, JeiStandInRuntime.class.getClassLoader());
                if (type.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(type)) {
                    found.add((IModPlugin) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                throw new IllegalStateException("Cannot load JEI plugin " + className, e);
            }
        }
        return start(found);
    }

    public static JeiStandInRuntime start(List<IModPlugin> plugins) {
        current = new JeiStandInRuntime(plugins);
        return current;
    }

    public static JeiStandInRuntime current() {
        return current;
    }

    public List<IModPlugin> getPlugins() {
        return plugins;
    }

    public Map<RecipeType<?>, IRecipeCategory<?>> getCategories() {
        return Collections.unmodifiableMap(categories);
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) Collections.unmodifiableList(recipes.getOrDefault(type, List.of()));
    }

    public <T> List<Slot> layout(RecipeType<T> type, T recipe) {
        List<Slot> slots = new ArrayList<>();
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return new IRecipeSlotBuilder() {
                @Override
                public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
                    slot.stacks().addAll(stacks);
                    return this;
                }

                @Override
                public IRecipeSlotBuilder addItemStack(ItemStack stack) {
                    slot.stacks().add(stack);
                    return this;
                }
            };
        };
        getCategory(type).setRecipe(builder, recipe, IFocusGroup.EMPTY);
        return slots;
    }

    public <T> GuiGraphics draw(RecipeType<T> type, T recipe) {
        GuiGraphics graphics = new GuiGraphics();
        getCategory(type).draw(recipe, new IRecipeSlotsView() {
        }, graphics, 0, 0);
        return graphics;
    }

    private static List<String> pluginClassNames() {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path path = Path.of(entry);
            try {
                if (Files.isDirectory(path)) {
                    try (Stream<Path> files = Files.walk(path)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                            if (marked(Files.readAllBytes(file))) names.add(className(path.relativize(file).toString()));
                        }
                    }
                } else if (Files.isRegularFile(path) && entry.endsWith(".jar")) {
                    try (JarFile jar = new JarFile(path.toFile())) {
                        if (jar.getEntry("META-INF/neoforge.mods.toml") == null) continue;
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry jarEntry = entries.nextElement();
                            if (!jarEntry.getName().endsWith(".class")) continue;
                            try (InputStream in = jar.getInputStream(jarEntry)) {
                                if (marked(in.readAllBytes())) names.add(className(jarEntry.getName()));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot scan " + entry, e);
            }
        }
        return names;
    }

    private static boolean marked(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MARKER.length; i++) {
            for (int j = 0; j < MARKER.length; j++) {
                if (bytes[i + j] != MARKER[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    private static String className(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }
}
