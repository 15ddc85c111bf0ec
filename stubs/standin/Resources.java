// Stand-in host helper standin.Resources: finds and reads classpath resources across every root (directories and jars).
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

public final class Resources {
    private static List<Path> roots;

    private Resources() {}

    // Every resource under folder (a "/" path; "*" matches one path segment) whose name ends with suffix,
    // as path -> text. The first root holding a path wins.
    public static Map<String, String> find(String folder, String suffix) {
        String prefix = folder.endsWith("/") ? folder : folder + "/";
        Pattern pattern = Pattern.compile(globToRegex(prefix) + ".*" + Pattern.quote(suffix));
        Map<String, String> out = new LinkedHashMap<>();
        for (Path root : roots()) {
            for (Map.Entry<String, String> entry : scan(root, pattern).entrySet()) out.putIfAbsent(entry.getKey(), entry.getValue());
        }
        return out;
    }

    // The text of path from the first root holding it, or null.
    public static String read(String path) {
        List<String> all = readAll(path);
        return all.isEmpty() ? null : all.get(0);
    }

    // The text of path from every root holding it, in classpath order (tags are the union of these).
    public static List<String> readAll(String path) {
        List<String> out = new ArrayList<>();
        for (Path root : roots()) {
            try {
                if (Files.isDirectory(root)) {
                    Path file = root.resolve(path);
                    if (Files.isRegularFile(file)) out.add(Files.readString(file, StandardCharsets.UTF_8));
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        ZipEntry entry = jar.getEntry(path);
                        if (entry != null && !entry.isDirectory()) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                out.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            } catch (IOException ignored) {
                // An unreadable root holds nothing.
            }
        }
        return out;
    }

    private static String globToRegex(String glob) {
        StringBuilder regex = new StringBuilder();
        for (String part : glob.split("\\*", -1)) {
            if (!regex.isEmpty()) regex.append("[^/]+");
            regex.append(Pattern.quote(part));
        }
        return regex.toString();
    }

    private static Map<String, String> scan(Path root, Pattern pattern) {
        Map<String, String> out = new LinkedHashMap<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                        String relative = root.relativize(file).toString().replace(File.separatorChar, '/');
                        if (pattern.matcher(relative).matches()) out.put(relative, Files.readString(file, StandardCharsets.UTF_8));
                    }
                }
            } else if (Files.isRegularFile(root)) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    List<? extends ZipEntry> entries = Collections.list(jar.entries());
                    entries.sort((a, b) -> a.getName().compareTo(b.getName()));
                    for (ZipEntry entry : entries) {
                        if (entry.isDirectory() || !pattern.matcher(entry.getName()).matches()) continue;
                        try (InputStream in = jar.getInputStream(entry)) {
                            out.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        } catch (IOException ignored) {
            // An unreadable root holds nothing.
        }
        return out;
    }

    // The class path roots, with the Class-Path of manifest-only jars (surefire) and the loader's resource roots.
    private static synchronized List<Path> roots() {
        if (roots != null) return roots;
        Set<Path> found = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) addRoot(found, Path.of(entry).toAbsolutePath().normalize());
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Resources.class.getClassLoader();
        for (String marker : List.of("data", "assets", "META-INF")) {
            try {
                Enumeration<URL> urls = loader.getResources(marker);
                while (urls.hasMoreElements()) {
                    Path root = rootOf(urls.nextElement(), marker);
                    if (root != null) addRoot(found, root);
                }
            } catch (IOException ignored) {
                // No extra roots.
            }
        }
        roots = List.copyOf(found);
        return roots;
    }

    private static void addRoot(Set<Path> found, Path root) {
        if (!found.add(root) || !Files.isRegularFile(root)) return;
        try (JarFile jar = new JarFile(root.toFile())) {
            Manifest manifest = jar.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (classPath == null) return;
            for (String item : classPath.trim().split("\\s+")) {
                if (item.isEmpty()) continue;
                try {
                    URI uri = root.getParent().toUri().resolve(item);
                    addRoot(found, Path.of(uri).toAbsolutePath().normalize());
                } catch (RuntimeException ignored) {
                    // Not a file URL.
                }
            }
        } catch (IOException ignored) {
            // Not a jar.
        }
    }

    private static Path rootOf(URL url, String marker) {
        try {
            String text = url.toString();
            if (text.startsWith("jar:file:")) {
                return Path.of(URI.create(text.substring(4, text.indexOf("!/")))).toAbsolutePath().normalize();
            }
            if (text.startsWith("file:")) {
                Path path = Path.of(url.toURI());
                for (int i = 0; i < marker.split("/").length; i++) path = path.getParent();
                return path.toAbsolutePath().normalize();
            }
        } catch (Exception ignored) {
            // Unknown URL kinds are skipped.
        }
        return null;
    }
}
