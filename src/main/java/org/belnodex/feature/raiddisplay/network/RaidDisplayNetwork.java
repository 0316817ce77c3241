/*
 * Registers the three Raid Display packet receivers with Architectury's NetworkManager: two
 * client-to-server requests (sync raid data, join a raid) and one server-to-client sync. Each
 * receiver wraps its work in context.queue so it runs on the game thread instead of the network
 * thread. Server-side requests are handed to RaidDisplayNetworkHandler, and incoming raid data
 * goes to RaidDisplayClientState. initialize must run before any of these payloads can be
 * received; later calls do nothing.
 */
package org.belnodex.feature.raiddisplay.network;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.belnodex.BelnoDex;
import org.belnodex.client.screen.ClientScreenBridge;
import org.belnodex.feature.raiddisplay.client.state.RaidDisplayClientState;
import org.belnodex.feature.raiddisplay.network.payload.c2s.RequestJoinRaidPayload;
import org.belnodex.feature.raiddisplay.network.payload.c2s.RequestRaidDisplayPayload;
import org.belnodex.feature.raiddisplay.network.payload.s2c.SyncRaidDisplayPayload;

/**
 * Network registration for Raid Display payloads.
 */
public final class RaidDisplayNetwork {
    /**
     * Set on the first initialize call so that repeated calls return before registering the same
     * receivers a second time.
     */
    private static boolean initialized = false;

    private RaidDisplayNetwork() {}

    /**
     * Initialize network registration.
     */
    public static void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;

        // C2S: Client requests raid display data
        NetworkManager.registerReceiver(
            NetworkManager.c2s(),
            RequestRaidDisplayPayload.TYPE,
            RequestRaidDisplayPayload.STREAM_CODEC,
            (payload, context) -> {
                context.queue(() -> {
                    Player player = context.getPlayer();
                    // Only a ServerPlayer sender is handled; any other Player type makes the
                    // queued task do nothing.
                    if (player instanceof ServerPlayer serverPlayer) {
                        RaidDisplayNetworkHandler.handleRequestRaidDisplay(serverPlayer, payload);
                    }
                });
            }
        );

        // S2C: Server sends raid display data to client
        NetworkManager.registerReceiver(
            NetworkManager.s2c(),
            SyncRaidDisplayPayload.TYPE,
            SyncRaidDisplayPayload.STREAM_CODEC,
            (payload, context) -> {
                context.queue(() -> {
                    // Update the client state
                    RaidDisplayClientState.setRaids(payload.raids());
                    
                    // If openScreen is true, open the screen after updating state
                    if (payload.openScreen()) {
                        // The screen is opened only after setRaids has run, so it reads the raid
                        // list that just arrived instead of the previous one.
                        ClientScreenBridge.openRaidScreen();
                    }
                });
            }
        );

        // C2S: Client requests to join a raid
        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            RequestJoinRaidPayload.TYPE,
            RequestJoinRaidPayload.STREAM_CODEC,
            (payload, context) -> {
                context.queue(() -> {
                    ServerPlayer player = (ServerPlayer) context.getPlayer();
                    RaidDisplayNetworkHandler.handleRequestJoinRaid(player, payload);
                });
            }
        );

        BelnoDex.LOGGER.info("[RaidDisplay] Network registered");
    }
}
