/*
 * Connects the mod to NeoForge. The constructor runs common setup and subscribes static handlers
 * to the game event bus, adding the client tick handler only on a client dist. On server start the
 * server is stored in ServerContext before server initialisation and the forced-chunk refresh run.
 * On stop, raid display state is cleared before the context. Every post-phase server tick
 * delegates to BelnoDex.tickServer, and commands for the IV debug and raid display features are
 * registered with the dispatcher the event supplies.
 */
package org.belnodex.forge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.belnodex.BelnoDex;
import org.belnodex.client.network.ClientNetworkSender;
import org.belnodex.feature.ivs.command.IVDebugCommand;
import org.belnodex.feature.raiddisplay.RaidDisplayManager;
import org.belnodex.feature.raiddisplay.command.RaidDisplayCommand;
import org.belnodex.forge.client.ClientKeyMappings;
import org.belnodex.server.ServerContext;

/**
 * The NeoForge entry point: joins the common code to the server, tick, command and client events.
 */
@Mod(BelnoDex.MOD_ID)
public final class BelnoDexForge {

    public BelnoDexForge(IEventBus modBus, Dist dist) {
        // Architectury wants its receivers registered while mods are constructed.
        BelnoDex.initializeCommon();

        NeoForge.EVENT_BUS.addListener(BelnoDexForge::onServerStarting);
        NeoForge.EVENT_BUS.addListener(BelnoDexForge::onServerStopped);
        NeoForge.EVENT_BUS.addListener(BelnoDexForge::onServerTick);
        NeoForge.EVENT_BUS.addListener(BelnoDexForge::onRegisterCommands);
        // A dedicated server never subscribes the client tick handler, so it never polls the hunts
        // key mapping.
        if (dist.isClient()) {
            NeoForge.EVENT_BUS.addListener(BelnoDexForge::onClientTick);
        }
    }

    private static void onServerStarting(ServerStartingEvent event) {
        // The server is stored first so that the two calls below run with it already set.
        ServerContext.setServer(event.getServer());
        BelnoDex.initializeServer();
        // Configured raid chunks stay loaded after a restart.
        RaidDisplayManager.refreshForcedChunks();
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        RaidDisplayManager.clear();
        ServerContext.clear();
    }

    private static void onServerTick(ServerTickEvent.Post event) {
        BelnoDex.tickServer();
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        IVDebugCommand.register(event.getDispatcher());
        RaidDisplayCommand.register(event.getDispatcher());
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick is drained in a loop so that every press queued since the last tick sends
        // its own hunts request.
        while (ClientKeyMappings.OPEN_HUNTS.consumeClick()) {
            ClientNetworkSender.requestHunts(true);
        }
    }
}
