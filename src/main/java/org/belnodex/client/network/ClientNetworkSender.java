/*
 * Sends the client's request for hunt data to the server, with the openScreen flag carried inside
 * the payload.
 */
package org.belnodex.client.network;

import dev.architectury.networking.NetworkManager;

import org.belnodex.BelnoDex;
import org.belnodex.feature.hunt.network.payload.c2s.RequestHuntsPayload;

public final class ClientNetworkSender {

    private ClientNetworkSender() {
    }

    public static void requestHunts(boolean openScreen) {

        // If the server has no receiver registered for this payload type, the request is logged
        // and dropped instead of sent.
        if (!NetworkManager.canServerReceive(RequestHuntsPayload.TYPE)) {

            BelnoDex.LOGGER.warn(
                    "Le serveur ne semble pas accepter RequestHuntsPayload"
            );

            return;
        }

        NetworkManager.sendToServer(
                new RequestHuntsPayload(openScreen)
        );
    }
}
