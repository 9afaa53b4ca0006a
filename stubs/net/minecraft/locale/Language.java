// Stand-in for Minecraft's net.minecraft.locale.Language.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The English translation table: every assets/NAMESPACE/lang/en_us.json on the classpath,
 * read once with gson on first use.
 */
public final class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    /**
     * Gathers en_us.json from every namespace on the classpath and no other language, unlike
     * Minecraft, whose client table follows the chosen language and resource packs.
     */
    private Language() {
        ClassLoader loader = Language.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    readJar(root);
                } else if (root.getProtocol().equals("file")) {
                    readFolder(Paths.get(root.toURI()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** getInstance */
    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    /** getOrDefault: the translation of the key, or the key itself when there is none. */
    public String m_6834_(String key) {
        return entries.getOrDefault(key, key);
    }

    private void readFolder(Path assets) throws IOException {
        try (Stream<Path> files = Files.walk(assets, 3)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String relative = "assets/" + assets.relativize(file).toString().replace('\\', '/');
                if (LANG_FILE.matcher(relative).matches()) {
                    try (InputStream in = Files.newInputStream(file)) {
                        read(in);
                    }
                }
            }
        }
    }

    private void readJar(URL root) throws IOException {
        JarURLConnection connection = (JarURLConnection) root.openConnection();
        connection.setUseCaches(false);
        try (JarFile jar = connection.getJarFile()) {
            Enumeration<JarEntry> all = jar.entries();
            while (all.hasMoreElements()) {
                JarEntry entry = all.nextElement();
                if (LANG_FILE.matcher(entry.getName()).matches()) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        read(in);
                    }
                }
            }
        }
    }

    private void read(InputStream in) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            // Values are stored as written, whereas Minecraft rewrites %d and %f style
            // placeholders to %s as it loads them.
            entries.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
