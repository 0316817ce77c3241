// Stand-in for Minecraft (data pack resources): reads <dataFolder>/<namespace>/<path>, as data/<namespace>/<path> in a pack.
package net.minecraft.server.packs.resources;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Searches this one folder only, unlike the game, where later packs override earlier ones.
 */
public class FolderResourceManager implements ResourceManager {
    private final Path dataFolder;

    public FolderResourceManager(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        Path file = dataFolder.resolve(location.getNamespace()).resolve(location.getPath());
        return Files.isRegularFile(file) ? Optional.of(new Resource(file)) : Optional.empty();
    }
}
