// Stand-in for NeoForge (ServerStartingEvent): posted on NeoForge.EVENT_BUS by the host.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
