// Stand-in for Minecraft (ServerLevel): a server-side level with forced and unloadable chunks.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.resources.ResourceKey;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Set<Long> forcedChunks = new HashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Forcing loads the chunk and keeps it loaded; returns whether the forced state changed. */
    public boolean setChunkForced(int chunkX, int chunkZ, boolean forced) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        if (forced) {
            getChunk(chunkX, chunkZ);
            return forcedChunks.add(key);
        }
        return forcedChunks.remove(key);
    }

    public Set<Long> getForcedChunks() {
        return Set.copyOf(forcedChunks);
    }

    /** Stand-in: unloads a chunk as the host would when no player is near; forced chunks stay loaded. */
    public void unloadChunk(int chunkX, int chunkZ) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        if (!forcedChunks.contains(key)) {
            unloadedChunks.add(key);
        }
    }
}
