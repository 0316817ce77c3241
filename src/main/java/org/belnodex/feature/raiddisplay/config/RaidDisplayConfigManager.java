/*
 * Keeps one shared RaidDisplayConfig in memory and reads it from, or writes it to, a
 * pretty-printed JSON file under the platform config folder. Add and remove requests go through
 * synchronized methods. Each one validates and normalizes the ID, changes memory and saves, and
 * only after a successful save tells RaidDisplayManager to refresh. If the save fails, the memory
 * change is undone. Until initialize or reload has loaded a file, the shared config is the default
 * one, with display enabled and no raids.
 */
package org.belnodex.feature.raiddisplay.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.belnodex.BelnoDex;
import org.belnodex.feature.raiddisplay.RaidDisplayManager;
import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;
import org.belnodex.feature.raiddisplay.service.RaidLootDisplayService;

public final class RaidDisplayConfigManager {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    private static final Path CONFIG_DIRECTORY = Platform.getConfigFolder().resolve("belnodex");
    private static final Path CONFIG_FILE = CONFIG_DIRECTORY.resolve("raid_display.json");

    /**
     * Each successful load replaces this object as a whole, so an object obtained earlier from
     * getConfig is not updated by later loads.
     */
    private static RaidDisplayConfig config = new RaidDisplayConfig();

    private RaidDisplayConfigManager() {
    }

    /**
     * Loads the config or creates the default file.
     */
    public static void initialize() {
        try {
            Files.createDirectories(CONFIG_DIRECTORY);
            // On first run no file exists yet, so the default in-memory config is written out as
            // the initial file.
            if (Files.notExists(CONFIG_FILE)) {
                saveConfig();
                BelnoDex.LOGGER.info("[RaidDisplay] Created config at {}", CONFIG_FILE);
            } else {
                loadConfig();
            }
        } catch (IOException | JsonParseException exception) {
            BelnoDex.LOGGER.error("[RaidDisplay] Unable to initialize config", exception);
        }
    }

    private static void loadConfig() throws IOException {
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            RaidDisplayConfig loadedConfig = GSON.fromJson(reader, RaidDisplayConfig.class);
            // Gson returns null for an empty file, so that case falls back to defaults and
            // rewrites the file with them.
            if (loadedConfig == null) {
                BelnoDex.LOGGER.warn("[RaidDisplay] Empty config detected. Using defaults.");
                config = new RaidDisplayConfig();
                saveConfig();
                return;
            }

            config = loadedConfig;
            // getRaids replaces a raids list that is absent from the JSON with an empty one, so
            // the logged count is 0 rather than an error.
            BelnoDex.LOGGER.info("[RaidDisplay] Loaded {} configured raid locations", config.getRaids().size());
        }
    }

    /**
     * Saves the current in-memory config.
     *
     * @throws IOException when the file cannot be written
     */
    public static synchronized void saveConfig() throws IOException {
        // Recreates the folder in case it was removed after initialize, so opening the writer does
        // not fail on a missing parent.
        Files.createDirectories(CONFIG_DIRECTORY);
        try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
            GSON.toJson(config, writer);
        }
    }

    /**
     * Adds a configured raid and refreshes chunk tickets.
     *
     * @param id stable raid ID
     * @param category loot category
     * @param level target level
     * @param position target block position
     * @return operation result
     */
    public static synchronized AddResult addRaidLocation(String id, RaidDisplayCategory category, ServerLevel level, BlockPos position) {
        if (id == null || id.isBlank()) {
            return AddResult.INVALID_ID;
        }
        if (category == null || level == null || position == null) {
            return AddResult.INVALID_DATA;
        }

        // Example: " Boss-Raid 1! " becomes "boss_raid_1". An ID made only of other symbols, such
        // as "!!!", normalizes to empty and is rejected below.
        String normalizedId = normalizeId(id);
        if (normalizedId.isBlank()) {
            return AddResult.INVALID_ID;
        }
        if (config.containsRaid(normalizedId)) {
            return AddResult.DUPLICATE_ID;
        }

        // The dimension is stored as its resource location text, for example minecraft:overworld,
        // which is the same text containsPosition compares against.
        String dimension = level.dimension().location().toString();
        if (config.containsPosition(dimension, position.getX(), position.getY(), position.getZ())) {
            return AddResult.DUPLICATE_POSITION;
        }

        RaidDisplayConfig.RaidLocation location = new RaidDisplayConfig.RaidLocation(
                normalizedId,
                category,
                dimension,
                position.getX(),
                position.getY(),
                position.getZ()
        );

        // addRaid repeats both duplicate checks, so a false result here means it disagreed with
        // the checks just made.
        if (!config.addRaid(location)) {
            return AddResult.INVALID_DATA;
        }

        // The raid is added to memory before saving so the written file includes it. On failure it
        // is removed again, so memory matches the file on disk.
        try {
            saveConfig();
        } catch (IOException exception) {
            config.removeRaid(normalizedId);
            BelnoDex.LOGGER.error("[RaidDisplay] Unable to save raid '{}'", normalizedId, exception);
            return AddResult.SAVE_FAILED;
        }

        RaidDisplayManager.refreshForcedChunks();
        RaidDisplayManager.refreshConfiguredRaid(normalizedId);
        return AddResult.SUCCESS;
    }

    /**
     * Removes a configured raid and refreshes forced chunks.
     *
     * @param id stable raid ID
     * @return true when a raid was removed
     */
    public static synchronized boolean removeRaid(String id) {
        if (id == null || id.isBlank()) {
            return false;
        }

        String normalizedId = normalizeId(id);
        // Removal ignores case and drops every raid that has this ID.
        if (!config.removeRaid(normalizedId)) {
            return false;
        }

        try {
            saveConfig();
        } catch (IOException exception) {
            BelnoDex.LOGGER.error("[RaidDisplay] Unable to save config after removing '{}'", normalizedId, exception);
            // The file on disk still holds the removed raid, so reloading it puts the raid back in
            // memory. If that reload also fails, memory keeps the removal.
            try {
                loadConfig();
            } catch (IOException | JsonParseException reloadException) {
                BelnoDex.LOGGER.error("[RaidDisplay] Unable to restore config", reloadException);
            }
            return false;
        }

        RaidDisplayManager.removeConfiguredRaid(normalizedId);
        RaidDisplayManager.refreshForcedChunks();
        return true;
    }

    /**
     * Returns the current configuration object.
     *
     * @return current config
     */
    public static RaidDisplayConfig getConfig() {
        return config;
    }

    /**
     * Reloads the config from disk.
     *
     * @return true when successful
     */
    public static synchronized boolean reload() {
        // The loot cache is cleared before the file is read, so it is emptied even when the reload
        // fails.
        RaidLootDisplayService.clearCache();
        try {
            loadConfig();
            return true;
        } catch (IOException | JsonParseException exception) {
            BelnoDex.LOGGER.error("[RaidDisplay] Unable to reload config", exception);
            return false;
        }
    }

    /**
     * Trims the ID and lower-cases it with the root locale. Spaces and hyphens become underscores,
     * and anything outside a-z, 0-9 and underscore is then dropped.
     */
    private static String normalizeId(String id) {
        return id.trim()
                .toLowerCase(Locale.ROOT)
                .replace(' ', '_')
                .replace('-', '_')
                .replaceAll("[^a-z0-9_]", "");
    }

    /** Result of an add attempt. */
    public enum AddResult {
        SUCCESS,
        INVALID_ID,
        INVALID_DATA,
        DUPLICATE_ID,
        DUPLICATE_POSITION,
        SAVE_FAILED
    }
}
