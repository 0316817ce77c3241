/*
 * Registers the two hunt packet receivers. A client request reaches the server, which answers
 * through HuntNetworkHandler, and the server's sync packet updates HuntClientState on the client
 * and can open the main menu screen. initialize must run before either packet arrives, and the
 * flag makes repeated calls return without registering the receivers again.
 */
package org.belnodex.feature.hunt.network;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.belnodex.client.screen.ClientScreenBridge;
import org.belnodex.feature.hunt.client.state.HuntClientState;
import org.belnodex.feature.hunt.network.payload.c2s.RequestHuntsPayload;
import org.belnodex.feature.hunt.network.payload.s2c.SyncHuntsPayload;

public final class HuntNetwork {
    private static boolean initialized = false;

    private HuntNetwork() {
    }

    public static void initialize() {
        if (initialized) {
            return;
        }

        initialized = true;

        NetworkManager.registerReceiver(
                NetworkManager.c2s(),
                RequestHuntsPayload.TYPE,
                RequestHuntsPayload.STREAM_CODEC,
                (payload, context) -> {
                    // Work is queued onto the game thread, and a request whose sender is not a
                    // ServerPlayer is dropped without a reply.
                    context.queue(() -> {
                        Player player = context.getPlayer();

                        if (player instanceof ServerPlayer serverPlayer) {
                            HuntNetworkHandler.handleRequestHunts(serverPlayer, payload);
                        }
                    });
                }
        );

        NetworkManager.registerReceiver(
                NetworkManager.s2c(),
                SyncHuntsPayload.TYPE,
                SyncHuntsPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.queue(() -> {
                        // The hunt list is stored before the screen opens, so a screen that reads
                        // HuntClientState when it opens sees the new data.
                        HuntClientState.setHunts(payload.hunts());

                        if (payload.openScreen()) {
                            ClientScreenBridge.openMainMenuScreen();
                        }
                    });
                }
        );
    }
}
