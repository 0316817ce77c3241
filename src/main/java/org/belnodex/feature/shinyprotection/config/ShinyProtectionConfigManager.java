/*
 * Loads and saves the shiny protection JSON file in the belnodex folder under the platform config
 * directory. initialize creates that folder, then either writes a default file or reads the
 * existing one. reload reads the file again on demand. The active settings live in a single static
 * field that getConfig returns. That field starts as defaults, so callers get a usable object
 * before initialize runs or after a failed load.
 */
package org.belnodex.feature.shinyprotection.config;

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

public final class ShinyProtectionConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIRECTORY = Platform.getConfigFolder().resolve("belnodex");
    private static final Path CONFIG_FILE = CONFIG_DIRECTORY.resolve("shiny_protection.json");

    /**
     * This field is replaced as a whole object on load or save and is never changed in place.
     */
    private static ShinyProtectionConfig config = new ShinyProtectionConfig();

    private ShinyProtectionConfigManager() {
    }

    public static void initialize() {
        try {
            Files.createDirectories(CONFIG_DIRECTORY);
            if (Files.notExists(CONFIG_FILE)) {
                saveDefaultConfig();
                BelnoDex.LOGGER.info("Created shiny protection config at {}", CONFIG_FILE);
                return;
            }

            loadConfig();
        } catch (IOException | JsonParseException exception) {
            BelnoDex.LOGGER.error("Unable to initialize shiny protection config", exception);
        }
    }

    /**
     * I/O or parse errors throw before the field is assigned, so the previous config stays in
     * effect.
     */
    private static void loadConfig() throws IOException {
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            ShinyProtectionConfig loadedConfig = GSON.fromJson(reader, ShinyProtectionConfig.class);
            // Gson returns null for an empty file. Defaults are then used and written back over
            // that file.
            if (loadedConfig == null) {
                BelnoDex.LOGGER.warn("Shiny protection config was empty. Using defaults.");
                config = new ShinyProtectionConfig();
                saveDefaultConfig();
                return;
            }

            config = loadedConfig;
            BelnoDex.LOGGER.info(
                    "Loaded shiny protection config: enabled={}, mode={}, duration={} minutes",
                    config.isEnabled(),
                    config.getMode(),
                    config.getProtectionDurationMinutes()
            );
        }
    }

    private static void saveDefaultConfig() throws IOException {
        // Resets the in-memory config as well as the file, so memory and disk match afterwards.
        config = new ShinyProtectionConfig();
        try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
            GSON.toJson(config, writer);
        }
    }

    public static ShinyProtectionConfig getConfig() {
        return config;
    }

    /**
     * A missing, unreadable or malformed file throws, which is logged, and the current config is
     * kept.
     */
    public static void reload() {
        try {
            loadConfig();
        } catch (IOException | JsonParseException exception) {
            BelnoDex.LOGGER.error("Unable to reload shiny protection config", exception);
        }
    }
}
