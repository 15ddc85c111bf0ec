// Stand-in host helper standin.Resources: finds and reads classpath resources across every root (directories and jars).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Resources {
    private static final ClassLoader LOADER = Resources.class.getClassLoader();
    private static List<Path> roots;

    // Every resource under folder (a "/" path; "*" matches one path segment) whose name ends with suffix,
    // as path -> text. The first root holding a path wins.
    public static Map<String, String> find(String folder, String suffix) {
        Pattern pattern = Pattern.compile(Pattern.quote(folder + "/").replace("*", "\\E[^/]+\\Q") + ".*" + Pattern.quote(suffix));
        Map<String, String> out = new LinkedHashMap<>();
        for (Path root : roots()) {
            try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
                 Stream<Path> files = Files.walk(jar == null ? root : jar.getPath("/"))) {
                Path base = jar == null ? root : jar.getPath("/");
                for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                    String relative = base.relativize(file).toString().replace('\\', '/');
                    if (pattern.matcher(relative).matches()) out.putIfAbsent(relative, Files.readString(file));
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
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
        try {
            for (URL url : Collections.list(LOADER.getResources(path))) {
                try (InputStream in = url.openStream()) {
                    out.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return out;
    }

    // The directories and jars that hold a data or assets folder.
    private static synchronized List<Path> roots() {
        if (roots != null) return roots;
        Set<Path> found = new LinkedHashSet<>();
        try {
            for (String marker : List.of("data", "assets")) {
                for (URL url : Collections.list(LOADER.getResources(marker))) {
                    String text = url.toString();
                    found.add(text.startsWith("jar:") ? Path.of(URI.create(text.substring(4, text.indexOf("!/")))) : Path.of(url.toURI()).getParent());
                }
            }
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
        return roots = List.copyOf(found);
    }
}
