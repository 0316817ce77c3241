/*
 * Static helpers for the hunt feature: resolving a path under the game folder, reading and writing
 * JSON files off the calling thread, building a pretty-printing Gson, and turning '&' codes into
 * section-sign formatting or stripping them. The async methods use supplyAsync's default executor.
 * They report any failure as a false result after logging it, instead of completing exceptionally.
 */
package org.belnodex.feature.hunt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import dev.architectury.platform.Platform;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.belnodex.feature.hunt.Hunt;

public final class Utils {

    private Utils() {
    }

    /**
     * The dir is relative to the game folder, such as "/config/hunt/".
     */
    private static Path resolve(String dir, String file) {
        // Leading slashes are stripped first because resolving an absolute-looking string such as
        // "/config/hunt/" would discard the game folder. With the slash removed it becomes
        // gameFolder/config/hunt/file.
        return Platform.getGameFolder().resolve(dir.replaceFirst("^/+", "")).resolve(file);
    }

    /**
     * Completes with false when the file is missing or cannot be read or parsed.
     */
    public static CompletableFuture<Boolean> readFileAsync(String dir, String file, Consumer<JsonElement> callback) {
        return CompletableFuture.supplyAsync(() -> {
            Path path = resolve(dir, file);
            if (!Files.isRegularFile(path)) {
                return false;
            }

            try (Reader reader = Files.newBufferedReader(path)) {
                // The callback runs on the async thread inside the try. If it throws, the
                // exception is logged and the result becomes false, just as for a parse error.
                callback.accept(JsonParser.parseReader(reader));
                return true;
            } catch (Exception exception) {
                Hunt.LOGGER.error("Could not read {}", path, exception);
                return false;
            }
        });
    }

    public static CompletableFuture<Boolean> writeFileAsync(String dir, String file, String data) {
        return CompletableFuture.supplyAsync(() -> {
            Path path = resolve(dir, file);
            try {
                Files.createDirectories(path.getParent());
                Files.writeString(path, data);
                return true;
            } catch (Exception exception) {
                Hunt.LOGGER.error("Could not write {}", path, exception);
                return false;
            }
        });
    }

    public static Gson newGson() {
        return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    }

    /**
     * Players see '&' colour codes as formatting; other sources get the codes removed.
     */
    public static String formatMessage(String message, boolean isPlayer) {
        // For example, "&aHi &z" becomes "§aHi &z" for a player and "Hi &z" otherwise. z is
        // outside the code class, so it is kept in both cases.
        return isPlayer
                ? message.replaceAll("&(?=[0-9a-fk-or])", "\u00a7")
                : message.replaceAll("[&\u00a7][0-9a-fk-or]", "");
    }
}
