package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import standin.UpdateApi;

/**
 * Runs the plugin from target/classes on the stand-in server, as it loads any plugin, with the
 * update API stand-in on loopback publishing the plugin's own version until a test changes it.
 */
abstract class PluginHarness {
    @TempDir
    File folder;
    /**
     * Maps a resource id to the version the update API answers with; tests change it partway
     * through.
     */
    final Map<Integer, String> published = new HashMap<Integer, String>();
    boolean placeholderApi;
    String version;
    UpdateApi updateApi;
    private StandInServer server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void startUpdateApi() throws Exception {
        try (InputStream in = new FileInputStream("target/classes/plugin.yml")) {
            // Read from the built plugin.yml so that assertions follow the plugin's version.
            version = new PluginDescriptionFile(in).getVersion();
        }
        published.put(60796, version);
        updateApi = new UpdateApi(published);
        // UpdateCheck reads this property when it builds the URL, so each test points it at its
        // own API.
        System.setProperty("updatecheck.url", updateApi.url());
    }

    @AfterEach
    void stopUpdateApi() {
        updateApi.stop();
    }

    File config() {
        return new File(folder, "plugins/RalbeRia/config.yml");
    }

    /** Enables the plugin, its config.yml first edited as given (pairs of old and new text). */
    String start(String... edits) throws Exception {
        if (edits.length > 0) {
            editConfig(edits);
        }
        new File(folder, "plugins/bStats").mkdirs();
        // bStats is switched off through its own config file.
        Files.write(new File(folder, "plugins/bStats/config.yml").toPath(), "enabled: false\n".getBytes(StandardCharsets.UTF_8));
        server = new StandInServer(new File(folder, "plugins"), new PrintStream(output, true, "UTF-8"), placeholderApi);
        server.enablePlugins(Collections.singletonList(new File("target/classes")));
        return take();
    }

    /** Edits config.yml on disk, or the bundled one into it: pairs of old and new text. */
    void editConfig(String... edits) throws Exception {
        // Before the first start the bundled file is the base; afterwards it is the copy the
        // plugin wrote.
        File source = config().exists() ? config() : new File("target/classes/config.yml");
        String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < edits.length; i += 2) {
            // A missing old text fails the test, so a changed config.yml cannot leave an edit
            // unapplied; replace changes every occurrence.
            assertTrue(text.contains(edits[i]), edits[i]);
            text = text.replace(edits[i], edits[i + 1]);
        }
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** One console line; what was printed since the last call. */
    String run(String line) throws Exception {
        server.console(line);
        return take();
    }

    String tick(int ticks) throws Exception {
        server.tick(ticks);
        return take();
    }

    private String take() throws Exception {
        String text = output.toString("UTF-8");
        // Cleared so that each call returns only what was printed after the last call.
        output.reset();
        return text;
    }

    /** Each part stands in the output after the one before it. */
    static void assertInOrder(String output, String... parts) {
        int from = 0;
        for (String part : parts) {
            int at = output.indexOf(part, from);
            assertTrue(at >= 0, "missing, or out of order: " + part + "\nin:\n" + output);
            // The search goes on past the match, so a repeated part must appear again.
            from = at + part.length();
        }
    }
}
