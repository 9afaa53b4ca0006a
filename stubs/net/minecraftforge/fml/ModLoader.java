// Stand-in for Forge's mod loading (FML), reduced to one entry point: ModLoader.loadMods(). Not a game API.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds the mods among the classpath's own classes (directories, and jars carrying META-INF/mods.toml),
 * constructs them, subscribes their @Mod.EventBusSubscriber classes and runs the loading events.
 */
public final class ModLoader {
    /** This one process holds both the client and the server, so it counts as the client dist. */
    static final Dist DIST = Dist.CLIENT;

    // Packages of the game, Forge and Brigadier: the stand-in itself, never a mod.
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/");
    private static final byte[] MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.UTF_8);

    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads every mod once; later calls do nothing. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scanClassNames(loader)) {
            Class<?> cls;
            try {
                cls = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (cls.isAnnotationPresent(Mod.class)) mods.add(cls);
            if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(cls);
        }
        if (mods.isEmpty()) throw new IllegalStateException("No @Mod class on the classpath");

        for (Class<?> mod : mods) {
            EventBus bus = new EventBus(mod.getAnnotation(Mod.class).value());
            MOD_BUSES.put(mod.getAnnotation(Mod.class).value(), bus);
            FMLJavaModLoadingContext.setActive(new FMLJavaModLoadingContext(bus));
            try {
                construct(mod);
            } finally {
                FMLJavaModLoadingContext.setActive(null);
            }
        }
        for (Class<?> sub : subscribers) {
            Mod.EventBusSubscriber ann = sub.getAnnotation(Mod.EventBusSubscriber.class);
            // DIST is fixed to CLIENT, so subscribers listing only DEDICATED_SERVER are never
            // registered, unlike on a Forge dedicated server.
            if (!Arrays.asList(ann.value()).contains(DIST)) continue;
            IEventBus bus = ann.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS : modBus(ann.modid(), sub);
            bus.register(sub);
        }

        // Forge fires RegisterEvent once for each registry; this stub fires it only for items and
        // then entity types.
        postModEvent(new RegisterEvent(ForgeRegistries.ITEMS));
        postModEvent(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        postModEvent(attributes);
        attributes.getAttributes().forEach(DefaultAttributes::put);
        // Forge posts FMLCommonSetupEvent before client setup; this stub posts no common setup
        // event.
        postModEvent(new FMLClientSetupEvent());
    }

    /** Posts a loading event (e.g. the renderer events of the client) on every mod's bus, in load order. */
    public static synchronized void postModEvent(Event event) {
        for (IEventBus bus : MOD_BUSES.values()) bus.post(event);
    }

    private static IEventBus modBus(String modid, Class<?> subscriber) {
        if (modid.isEmpty() && MOD_BUSES.size() == 1) return MOD_BUSES.values().iterator().next();
        IEventBus bus = MOD_BUSES.get(modid);
        if (bus == null) throw new IllegalStateException(subscriber + " names unknown mod '" + modid + "'");
        return bus;
    }

    private static void construct(Class<?> mod) {
        try {
            Constructor<?> ctor = mod.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException re) throw re;
            if (e.getCause() instanceof Error err) throw err;
            throw new IllegalStateException("Constructing " + mod + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + mod, e);
        }
    }

    /** Names of the classes in the mod roots that mention the @Mod annotations, host packages excluded. */
    private static List<String> scanClassNames(ClassLoader loader) {
        List<String> names = new ArrayList<>();
        try {
            for (Path root : modRoots(loader)) {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path p : (Iterable<Path>) files::iterator) {
                            String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                            if (isCandidate(rel) && mentionsMod(Files.readAllBytes(p))) names.add(className(rel));
                        }
                    }
                } else {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
                            JarEntry entry = en.nextElement();
                            if (!isCandidate(entry.getName())) continue;
                            try (InputStream in = jar.getInputStream(entry)) {
                                if (mentionsMod(in.readAllBytes())) names.add(className(entry.getName()));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return names;
    }

    /** Directories on the class path, jars on it that carry mods.toml, and whatever root carries mods.toml. */
    private static Set<Path> modRoots(ClassLoader loader) throws IOException {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            Path p = Paths.get(entry).toAbsolutePath().normalize();
            if (Files.isDirectory(p) || (Files.isRegularFile(p) && jarHasModsToml(p))) roots.add(p);
        }
        for (Enumeration<URL> en = loader.getResources("META-INF/mods.toml"); en.hasMoreElements();) {
            URL url = en.nextElement();
            try {
                if (url.getProtocol().equals("file")) {
                    roots.add(Paths.get(url.toURI()).getParent().getParent().toAbsolutePath().normalize());
                } else if (url.getProtocol().equals("jar")) {
                    String file = url.getPath().substring(0, url.getPath().indexOf("!/"));
                    roots.add(Paths.get(new URL(file).toURI()).toAbsolutePath().normalize());
                }
            } catch (URISyntaxException e) {
                throw new IOException("Bad mods.toml location " + url, e);
            }
        }
        return roots;
    }

    private static boolean jarHasModsToml(Path jar) {
        try (JarFile f = new JarFile(jar.toFile())) {
            return f.getEntry("META-INF/mods.toml") != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean isCandidate(String path) {
        if (!path.endsWith(".class") || path.endsWith("module-info.class") || path.endsWith("package-info.class")) {
            return false;
        }
        for (String pkg : HOST_PACKAGES) {
            if (path.startsWith(pkg)) return false;
        }
        return true;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    // The annotation's type name sits in the class file's constant pool, so a byte search avoids loading every class.
    private static boolean mentionsMod(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MOD_ANNOTATION.length; i++) {
            for (int j = 0; j < MOD_ANNOTATION.length; j++) {
                if (bytes[i + j] != MOD_ANNOTATION[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
