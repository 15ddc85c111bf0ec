// Stand-in for NeoForge 21.1 FML loading, standin.Loader: finds the @Mod class, builds its bus and fires the loading events once.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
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
    private static final String MOD_PACKAGE = "com/lorvivik/tobacconistmod/";
    static IEventBus modBus;
    static ModContainer container;

    public static ModContainer container() { return container; }
    static final List<String> listeners = new ArrayList<>();
    static final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();

    // The mod's registers and listeners live in statics, so the mod is loaded once per JVM.
    public static synchronized void load() {
        if (modBus != null) return;
        Bootstrap.bootStrap();
        modBus = BusBuilder.builder().build();
        container = new ModContainer();
        List<Class<?>> classes = scan();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(MOD_ID)) construct(type);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(MOD_ID) && List.of(subscriber.value()).contains(FMLEnvironment.dist)) subscribe(type);
        }
        registerAll();
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        resetConfigs();
        modBus.post(new FMLCommonSetupEvent());
        // All client registration and setup events below are posted whatever FMLEnvironment.dist
        // is, unlike NeoForge, which fires them only on the physical client.
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterColorHandlersEvent.Block());
        modBus.post(new RegisterColorHandlersEvent.Item());
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new FMLClientSetupEvent());
        // Loot modifiers are read once here, and only the first global_loot_modifiers.json on the
        // classpath counts, unlike NeoForge, which reads them on each data reload and merges the
        // entry lists of every pack.
        loadLootModifiers();
    }

    // Config files are not read: every value starts at its default.
    public static void resetConfigs() { for (ModConfig config : container.getConfigs()) ((ModConfigSpec) config.getSpec()).resetToDefaults(); }

    private static void construct(Class<?> modClass) {
        for (Constructor<?> constructor : modClass.getDeclaredConstructors()) {
            List<Object> args = new ArrayList<>();
            for (Class<?> type : constructor.getParameterTypes()) {
                args.add(type == IEventBus.class ? modBus : type == ModContainer.class ? container : type == Dist.class ? FMLEnvironment.dist : null);
            }
            if (args.contains(null)) continue;
            try {
                constructor.setAccessible(true);
                constructor.newInstance(args.toArray());
                return;
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No usable constructor on " + modClass.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null) continue;
            Class eventType = method.getParameterTypes()[0];
            // The bus is picked from the event type alone, so the annotation's bus setting is
            // ignored, unlike NeoForge 21.1, which registers on the bus the annotation names.
            boolean onModBus = IModBusEvent.class.isAssignableFrom(eventType);
            method.setAccessible(true);
            (onModBus ? modBus : NeoForge.EVENT_BUS).addListener(annotation.priority(), annotation.receiveCanceled(), eventType, (Event event) -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
            listeners.add(type.getSimpleName() + "." + method.getName() + (onModBus ? " [mod bus]" : " [game bus]"));
        }
    }

    private static void registerAll() {
        Set<ResourceLocation> order = new LinkedHashSet<>();
        for (ResourceKey<?> key : List.of(Registries.DATA_COMPONENT_TYPE, Registries.SOUND_EVENT, NeoForgeRegistries.Keys.FLUID_TYPES,
                Registries.FLUID, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.MOB_EFFECT,
                Registries.POTION, Registries.PARTICLE_TYPE, Registries.RECIPE_TYPE, Registries.RECIPE_SERIALIZER,
                NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)) order.add(key.location());
        order.addAll(BuiltInRegistries.REGISTRY.keySet());
        for (ResourceLocation id : order) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
    }

    private static void loadLootModifiers() {
        String index = Resources.read("data/neoforge/loot_modifiers/global_loot_modifiers.json");
        if (index == null) return;
        for (JsonElement entry : JsonParser.parseString(index).getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            JsonObject json = JsonParser.parseString(Resources.read("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json")).getAsJsonObject();
            lootModifiers.add(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(ResourceLocation.parse(json.get("type").getAsString()))
                    .codec().parse(JsonOps.INSTANCE, json).getOrThrow());
        }
    }

    private static List<Class<?>> scan() {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Loader.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources(MOD_PACKAGE))) {
                List<String> names = new ArrayList<>();
                String text = url.toString();
                if (text.startsWith("jar:")) {
                    try (JarFile jar = new JarFile(Path.of(URI.create(text.substring(4, text.indexOf("!/")))).toFile())) {
                        jar.stream().map(ZipEntry::getName).forEach(names::add);
                    }
                } else {
                    Path dir = Path.of(url.toURI());
                    try (var files = Files.walk(dir)) {
                        files.forEach(p -> names.add(MOD_PACKAGE + dir.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                }
                for (String name : names) {
                    if (!name.startsWith(MOD_PACKAGE) || !name.endsWith(".class") || name.contains("-info")) continue;
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                }
            }
        } catch (Exception e) {
            throw rethrow(e);
        }
        return classes;
    }

    static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException runtime) throw runtime;
        if (cause instanceof Error error) throw error;
        throw new IllegalStateException(cause);
    }
}
