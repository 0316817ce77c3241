/*
 * Registers the two packet receivers used for team previews: the client-to-server raid preview
 * request and the server-to-client preview sync. Each receiver passes its payload to
 * TeamPreviewNetworkHandler inside context.queue, so the handling runs on the game thread and not
 * on the network thread that decoded the packet.
 */
package org.belnodex.feature.teampreview.network;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.belnodex.feature.teampreview.network.payload.c2s.RequestRaidTeamPreviewPayload;
import org.belnodex.feature.teampreview.network.payload.s2c.SyncTeamPreviewPayload;

public final class TeamPreviewNetwork {

    /**
     * Guards initialize so that a second call returns early instead of registering both receivers
     * again.
     */
    private static boolean initialized;

    private TeamPreviewNetwork() {}

    public static void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;

        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                RequestRaidTeamPreviewPayload.TYPE,
                RequestRaidTeamPreviewPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.queue(() -> {
                        Player player = context.getPlayer();
                        // Only a ServerPlayer is handled, and any other Player from the context is
                        // dropped without a reply.
                        if (player instanceof ServerPlayer serverPlayer) {
                            TeamPreviewNetworkHandler.handleRaidTeamPreviewRequest(serverPlayer, payload);
                        }
                    });
                }
        );

        NetworkManager.registerReceiver(
                NetworkManager.Side.S2C,
                SyncTeamPreviewPayload.TYPE,
                SyncTeamPreviewPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.queue(() -> TeamPreviewNetworkHandler.handleTeamPreviewSync(payload));
                }
        );
    }
}
