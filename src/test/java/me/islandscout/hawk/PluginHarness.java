package me.islandscout.hawk;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.Console;

/**
 * One stand-in server with the plugin loaded as the server loads it, in its own data folder.
 * Every batch of output is checked for SEVERE and error lines, which no test expects.
 */
final class PluginHarness {

    static final Path BUNDLED_CONFIG = Paths.get("src/main/resources/config.yml");
    /**
     * The text ChatColor.RED turns into.
     */
    static final String RED = "\u00A7c";

    final Console console;
    final Hawk hawk;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Number of characters of decoded output already returned; lines hands out only what follows.
     */
    private int read;

    /** Each change is a whole line such as "setting147: 3" that replaces the line of its key. */
    PluginHarness(Path dataFolder, String... changes) {
        // With no changes the folder is left alone, so the plugin writes the bundled config on
        // first start.
        if (changes.length > 0)
            writeConfig(dataFolder, changes);
        PrintStream out;
        try {
            // Autoflush makes each printed line reach the buffer before lines reads it.
            out = new PrintStream(output, true, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        console = new Console(dataFolder.toFile(), out);
        hawk = (Hawk) console.getPlugin();
        // Drains startup output so the first run sees only its own lines, and fails on startup
        // errors.
        lines();
    }

    private static void writeConfig(Path dataFolder, String... changes) {
        try {
            List<String> lines = Files.readAllLines(BUNDLED_CONFIG, StandardCharsets.UTF_8);
            for (String change : changes) {
                // The key keeps its colon, so "setting1:" does not match "setting147: 3". A change
                // without a colon gives an empty key that matches and removes every line.
                String key = change.substring(0, change.indexOf(':') + 1);
                assertTrue(lines.removeIf(line -> line.startsWith(key)), "no key " + key);
                // The new line goes at the end, so only top-level keys can be changed this way.
                lines.add(change);
            }
            Files.createDirectories(dataFolder);
            Files.write(dataFolder.resolve("config.yml"), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the commands and returns the output lines they printed. */
    List<String> run(String... commands) {
        for (String command : commands)
            console.execute(command);
        return lines();
    }

    private List<String> lines() {
        // Decodes the whole buffer each time, so a character split across writes is never cut in
        // half.
        String all = new String(output.toByteArray(), StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        List<String> lines = new ArrayList<>();
        for (String line : fresh.split("\\R")) {
            // One such line fails the test and shows the whole batch.
            if (line.startsWith("[SEVERE]") || line.startsWith("error:"))
                fail("unexpected output:\n" + fresh);
            if (!line.isEmpty())
                lines.add(line);
        }
        return lines;
    }
}
