// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/** Base class of a plugin; the loader calls {@link #init} before onEnable. */
public abstract class JavaPlugin implements Plugin {
    private static final String CONFIG = "config.yml";

    private String name;
    private File dataFolder;
    private Server server;
    private FileConfiguration config;
    private Logger logger;

    /** Gives the plugin its name, data folder and server; called by the loader. */
    public final void init(String name, File dataFolder, Server server) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.server = server;
    }

    public void onEnable() {
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** config.yml from the data folder, loaded once, with the bundled config.yml as defaults. */
    public synchronized FileConfiguration getConfig() {
        if (config == null) {
            Map<?, ?> defaults;
            InputStream in = getClass().getClassLoader().getResourceAsStream(CONFIG);
            try {
                defaults = in == null ? null : load(in);
                File file = new File(dataFolder, CONFIG);
                Map<?, ?> values = file.isFile() ? load(new FileInputStream(file)) : null;
                config = new FileConfiguration(values, defaults);
            } catch (IOException e) {
                // A read failure throws UncheckedIOException here, whereas Bukkit's
                // YamlConfiguration.loadConfiguration logs the error and returns an empty
                // configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    private static Map<?, ?> load(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            return loaded instanceof Map ? (Map<?, ?>) loaded : null;
        }
    }

    /** Copies the bundled config.yml into the data folder if it is not there yet. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, CONFIG);
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(CONFIG)) {
            if (in == null) {
                throw new IllegalArgumentException("no " + CONFIG + " bundled with " + name);
            }
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One logger per plugin printing "[LEVEL] message" to the server output. */
    public synchronized Logger getLogger() {
        if (logger == null) {
            Logger created = Logger.getAnonymousLogger();
            // Records go only to the handler added below, unlike Bukkit's PluginLogger, whose
            // parent is the server logger.
            created.setUseParentHandlers(false);
            created.addHandler(new Handler() {
                private final SimpleFormatter formatter = new SimpleFormatter();

                @Override
                public void publish(LogRecord record) {
                    if (!isLoggable(record)) {
                        return;
                    }
                    // Lines carry no plugin-name prefix here, unlike Bukkit's PluginLogger, which
                    // puts "[PluginName] " before each message.
                    server.println("[" + record.getLevel().getName() + "] " + formatter.formatMessage(record));
                    if (record.getThrown() != null) {
                        synchronized (server.getOutput()) {
                            record.getThrown().printStackTrace(server.getOutput());
                            server.getOutput().flush();
                        }
                    }
                }

                @Override
                public void flush() {
                    server.getOutput().flush();
                }

                @Override
                public void close() {
                }
            });
            logger = created;
        }
        return logger;
    }
}
