/*
 * Answers a hunt request by sending the requesting player their current hunt list from
 * HuntService, echoing back the payload's openScreen flag so the client knows whether to open the
 * screen once the list is stored.
 */
package org.belnodex.feature.hunt.network;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.hunt.network.payload.c2s.RequestHuntsPayload;
import org.belnodex.feature.hunt.network.payload.s2c.SyncHuntsPayload;
import org.belnodex.feature.hunt.service.HuntService;

public final class HuntNetworkHandler {
    private HuntNetworkHandler() {
    }

    public static void handleRequestHunts(ServerPlayer player, RequestHuntsPayload payload) {
        NetworkManager.sendToPlayer(player, new SyncHuntsPayload(HuntService.getHunts(player), payload.openScreen()));
    }
}
