package org.belnodex;

import java.nio.file.Files;
import java.nio.file.Path;

import org.belnodex.example.ExampleHost;

/**
 * Starts the example host on the shipped world, in a fresh game folder. Each test class runs in
 * a JVM of its own, so each class starts the game once.
 */
public final class HostFixture {
    public interface Preparation {
        void prepare(Path gameFolder) throws Exception;
    }

    private HostFixture() {
    }

    public static ExampleHost start() throws Exception {
        return start(gameFolder -> {
        });
    }

    /**
     * The preparation may write files into the game folder before the mod loads.
     */
    public static ExampleHost start(Preparation preparation) throws Exception {
        Path gameFolder = Files.createTempDirectory("belnodex-game");
        preparation.prepare(gameFolder);
        return ExampleHost.start(Path.of("example/world.json"), gameFolder, 0);
    }

    public static void write(Path gameFolder, String file, String content) throws Exception {
        Path path = gameFolder.resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, content);
    }
}
