// Stand-in for Architectury (Platform): game and config folders chosen by the run.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    private static Path gameFolder;

    private Platform() {
    }

    public static Path getGameFolder() {
        String property = System.getProperty("belnodex.gameDir");
        if (property != null) {
            return Path.of(property);
        }
        return gameFolder != null ? gameFolder : Path.of("").toAbsolutePath();
    }

    public static Path getConfigFolder() {
        return getGameFolder().resolve("config");
    }

    /** Stand-in: sets the game folder used when the belnodex.gameDir property is absent. */
    public static void setGameFolder(Path folder) {
        gameFolder = folder;
    }
}
