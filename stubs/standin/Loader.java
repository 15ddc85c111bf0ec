// Stand-in for NeoForge 21.1 FML loading, standin.Loader: finds the @Mod class, builds its bus and fires the loading events once.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Loader {
    public static final String MOD_ID = "tobacconistmod";
    // Stand-in packages under com/ that are never the mod.
    private static final List<String> IGNORED = List.of("com/mojang/", "com/simibubi/", "com/google/");

    private static boolean loaded;
    private static IEventBus modBus;
    private static ModContainer container;
    private static Object mod;
    private static final List<String> listeners = new ArrayList<>();
    private static final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();

    private Loader() {}

    public static IEventBus modBus() {
        return modBus;
    }

    public static ModContainer container() {
        return container;
    }

    public static Object mod() {
        return mod;
    }

    public static List<String> listeners() {
        return listeners;
    }

    public static List<IGlobalLootModifier> lootModifiers() {
        return lootModifiers;
    }

    // The mod's registers and listeners live in statics, so the mod is loaded once per JVM.
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Bootstrap.bootStrap();
        List<Class<?>> classes = scan();
        Class<?> modClass = null;
        for (Class<?> type : classes) {
            Mod annotation = type.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(MOD_ID)) modClass = type;
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + MOD_ID + "\") class on the class path");
        modBus = BusBuilder.builder().build();
        container = new ModContainer(MOD_ID, modBus);
        mod = construct(modClass);
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(MOD_ID) && List.of(subscriber.value()).contains(FMLEnvironment.dist)) {
                subscribe(type);
            }
        }
        registerAll();
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        resetConfigs();
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterColorHandlersEvent.Block());
        modBus.post(new RegisterColorHandlersEvent.Item());
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new FMLClientSetupEvent());
        loadLootModifiers();
    }

    // Config files are not read: every value starts at its default.
    public static void resetConfigs() {
        for (ModConfig config : container.getConfigs()) {
            if (config.getSpec() instanceof ModConfigSpec spec) spec.resetToDefaults();
        }
    }

    private static Object construct(Class<?> modClass) {
        for (Constructor<?> constructor : modClass.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean ok = true;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IEventBus.class) args[i] = modBus;
                else if (types[i] == ModContainer.class) args[i] = container;
                else if (types[i] == Dist.class) args[i] = FMLEnvironment.dist;
                else ok = false;
            }
            if (!ok) continue;
            try {
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No usable constructor on " + modClass.getName());
    }

    // Each static listener goes to the bus its event type belongs to, as late-21.1 FML does.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + type.getName() + "." + method.getName());
            }
            Class eventType = method.getParameterTypes()[0];
            boolean onModBus = IModBusEvent.class.isAssignableFrom(eventType);
            method.setAccessible(true);
            Consumer<Event> consumer = event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            (onModBus ? modBus : NeoForge.EVENT_BUS).addListener(annotation.priority(), annotation.receiveCanceled(), eventType, consumer);
            listeners.add(type.getSimpleName() + "." + method.getName() + " <- " + eventType.getName().substring(eventType.getName().lastIndexOf('.') + 1).replace('$', '.')
                    + (onModBus ? " [mod bus]" : " [game bus]"));
        }
    }

    // Registry order as NeoForge fires it for the registries this mod fills; the rest follow.
    private static void registerAll() {
        List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>(List.of(Registries.DATA_COMPONENT_TYPE, Registries.SOUND_EVENT,
                NeoForgeRegistries.Keys.FLUID_TYPES, Registries.FLUID, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
                Registries.MENU, Registries.MOB_EFFECT, Registries.POTION, Registries.PARTICLE_TYPE, Registries.RECIPE_TYPE,
                Registries.RECIPE_SERIALIZER, NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        Set<ResourceLocation> done = new LinkedHashSet<>();
        for (ResourceKey<? extends Registry<?>> key : order) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
            if (registry == null) continue;
            done.add(key.location());
            modBus.post(new RegisterEvent(key, registry));
        }
        for (ResourceLocation id : new ArrayList<>(BuiltInRegistries.REGISTRY.keySet())) {
            if (!done.add(id)) continue;
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
    }

    // data/neoforge/loot_modifiers/global_loot_modifiers.json lists ids; each file's "type" names a registered codec.
    private static void loadLootModifiers() {
        String index = Resources.read("data/neoforge/loot_modifiers/global_loot_modifiers.json");
        if (index == null) return;
        for (JsonElement entry : JsonParser.parseString(index).getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            String text = Resources.read("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
            if (text == null) throw new IllegalStateException("Missing loot modifier " + id);
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
            MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
            if (codec == null) throw new IllegalStateException("Unknown loot modifier type " + type + " in " + id);
            lootModifiers.add(codec.codec().parse(JsonOps.INSTANCE, json).getOrThrow());
        }
    }

    private static List<Class<?>> scan() {
        Set<String> names = new LinkedHashSet<>();
        for (Path root : roots()) {
            try {
                if (Files.isDirectory(root)) {
                    Path com = root.resolve("com");
                    if (!Files.isDirectory(com)) continue;
                    try (Stream<Path> files = Files.walk(com)) {
                        files.filter(p -> p.toString().endsWith(".class"))
                                .forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                } else if (root.toString().endsWith(".jar") && Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (name.startsWith("com/") && name.endsWith(".class")) names.add(name);
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Loader.class.getClassLoader();
        for (String name : names) {
            if (IGNORED.stream().anyMatch(name::startsWith) || name.endsWith("module-info.class") || name.endsWith("package-info.class")) continue;
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // Classes of other libraries that cannot load here are not the mod's.
            }
        }
        return classes;
    }

    // java.class.path entries (with the Class-Path of a manifest-only jar, as test runners use), the roots holding com/
    // for the context loader (as exec:java runs), and the root this class came from.
    private static List<Path> roots() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) addRoot(roots, Path.of(entry).toAbsolutePath().normalize());
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> urls = (loader == null ? Loader.class.getClassLoader() : loader).getResources("com");
            while (urls.hasMoreElements()) {
                String url = urls.nextElement().toString();
                if (url.startsWith("jar:file:")) roots.add(Path.of(URI.create(url.substring(4, url.indexOf("!/")))));
                else if (url.startsWith("file:")) roots.add(Path.of(URI.create(url)).getParent());
            }
            roots.add(Path.of(Loader.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (IOException | URISyntaxException | RuntimeException e) {
            // Fewer roots to scan.
        }
        return new ArrayList<>(roots);
    }

    private static void addRoot(Set<Path> roots, Path root) {
        if (!roots.add(root) || !root.toString().endsWith(".jar") || !Files.isRegularFile(root)) return;
        try (JarFile jar = new JarFile(root.toFile())) {
            String classPath = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
            if (classPath == null) return;
            for (String ref : classPath.trim().split("\\s+")) {
                try {
                    addRoot(roots, Path.of(root.getParent().toUri().resolve(ref)).toAbsolutePath().normalize());
                } catch (RuntimeException e) {
                    // Not a local file.
                }
            }
        } catch (IOException e) {
            // Not a readable jar.
        }
    }

    static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException runtime) throw runtime;
        if (cause instanceof Error error) throw error;
        throw new IllegalStateException(cause);
    }
}
