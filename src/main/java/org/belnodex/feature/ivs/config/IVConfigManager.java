/*
 * Loads the IV settings from ivs.json in the platform config folder into one static IVConfig, and
 * writes defaults when the file is missing or parses to nothing. Call initialize first, because
 * only it creates the directory and the first file. Afterwards, reload re-reads the same file and
 * getConfig returns whatever instance is current. Failures are logged, not thrown, and leave the
 * current instance in place.
 */
package org.belnodex.feature.ivs.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.belnodex.BelnoDex;

public final class IVConfigManager {
    /**
     * Pretty printing keeps the written file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIRECTORY = Platform.getConfigFolder().resolve("belnodex");
    private static final Path CONFIG_FILE = CONFIG_DIRECTORY.resolve("ivs.json");

    /**
     * Starts as built-in defaults, so getConfig works before initialize runs or after a failed
     * load.
     */
    private static IVConfig config = new IVConfig();

    private IVConfigManager() {
    }

    public static void initialize() {
        try {
            Files.createDirectories(CONFIG_DIRECTORY);
            // On first run, defaults are written and the method returns without reading the file
            // back.
            if (Files.notExists(CONFIG_FILE)) {
                saveDefaultConfig();
                BelnoDex.LOGGER.info("[IVs] Created config at {}", CONFIG_FILE);
                return;
            }
            loadConfig();
        } catch (IOException | JsonParseException exception) {
            BelnoDex.LOGGER.error("[IVs] Unable to initialize config", exception);
        }
    }

    private static void loadConfig() throws IOException {
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            IVConfig loadedConfig = GSON.fromJson(reader, IVConfig.class);
            // Gson returns null for an empty file, which is treated as a request to restore
            // defaults.
            if (loadedConfig == null) {
                BelnoDex.LOGGER.warn("[IVs] Config is empty. Restoring defaults.");
                saveDefaultConfig();
                return;
            }
            // The shared config is replaced only after a full parse, so an exception earlier
            // leaves the previous settings active.
            config = loadedConfig;
            BelnoDex.LOGGER.info("[IVs] Configuration loaded");
        }
    }

    private static void saveDefaultConfig() throws IOException {
        // The in-memory config is reset before the write, so a failed write still leaves defaults
        // in use.
        config = new IVConfig();
        try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
            GSON.toJson(config, writer);
        }
    }

    public static IVConfig getConfig() {
        return config;
    }

    /**
     * On an I/O error or malformed JSON the previously loaded config stays in place.
     */
    public static void reload() {
        // Reload does not create the directory or file, so a deleted file shows up here as a
        // logged IOException.
        try {
            loadConfig();
        } catch (IOException | JsonParseException exception) {
            BelnoDex.LOGGER.error("[IVs] Unable to reload config", exception);
        }
    }
}
