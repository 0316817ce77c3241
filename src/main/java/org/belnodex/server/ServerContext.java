/*
 * Holds one server in a static field: set it, read it from anywhere, or clear it. getServer
 * returns null before any set and after clear.
 */
package org.belnodex.server;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class ServerContext {
    private static MinecraftServer server;

    private ServerContext() {}

    public static void setServer(MinecraftServer minecraftServer) {
        server = minecraftServer;
    }

    @Nullable
    public static MinecraftServer getServer() {
        return server;
    }

    public static void clear() {
        server = null;
    }
}
