// Stand-in for NeoForge (ServerStoppedEvent): posted on NeoForge.EVENT_BUS by the host.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
