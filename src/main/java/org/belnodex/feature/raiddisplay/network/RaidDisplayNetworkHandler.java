/*
 * Server-side entry points for raid display traffic. The two request handlers validate their input
 * and then either send the current raid list back to the requester or pass a join to
 * RaidRemoteJoinService. syncPlayer and syncPlayers push RaidDisplayManager's active raids to one
 * or many players. requestJoinRaid is the sending side of the join request.
 */
package org.belnodex.feature.raiddisplay.network;

import dev.architectury.networking.NetworkManager;

import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.raiddisplay.RaidDisplayManager;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.feature.raiddisplay.network.payload.c2s.RequestJoinRaidPayload;
import org.belnodex.feature.raiddisplay.network.payload.c2s.RequestRaidDisplayPayload;
import org.belnodex.feature.raiddisplay.network.payload.s2c.SyncRaidDisplayPayload;
import org.belnodex.feature.raiddisplay.service.RaidRemoteJoinService;

/**
 * Server-side raid display network helpers.
 */
public final class RaidDisplayNetworkHandler {

    private RaidDisplayNetworkHandler() {}

    public static void handleRequestRaidDisplay(ServerPlayer player, RequestRaidDisplayPayload payload) {
        if (player == null || payload == null) {
            return;
        }
        // The openScreen flag from the request is echoed into the reply, so the client opens its
        // screen only when it asked for that.
        RaidDisplayNetworkHandler.syncPlayer(player, payload.openScreen());
    }

    /**
     * A blank raidId is dropped here; because RequestJoinRaidPayload trims in its constructor, an
     * id made only of spaces arrives as an empty string.
     */
    public static void handleRequestJoinRaid(ServerPlayer player, RequestJoinRaidPayload payload) {
        if (player == null || payload == null || payload.raidId().isBlank()) {
            return;
        }

        RaidRemoteJoinService.joinRaid(player, payload.raidId());
    }

    /**
     * Client-side helper that sends a join request to the server; a null or blank id sends
     * nothing.
     */
    public static void requestJoinRaid(String raidId) {
        if (raidId == null || raidId.isBlank()) {
            return;
        }

        NetworkManager.sendToServer(new RequestJoinRaidPayload(raidId));
    }

    public static void syncPlayer(ServerPlayer player, boolean openScreen) {
        if (player == null) {
            return;
        }

        NetworkManager.sendToPlayer(player, new SyncRaidDisplayPayload(RaidDisplayManager.getActiveRaids(), openScreen));
    }

    public static void syncPlayers(Collection<ServerPlayer> players, boolean openScreen) {
        if (players == null || players.isEmpty()) {
            return;
        }

        // The raid list is read and the payload built once, so every player in the batch receives
        // the same payload object and the same snapshot.
        List<RaidDisplayData> raids = RaidDisplayManager.getActiveRaids();
        SyncRaidDisplayPayload payload = new SyncRaidDisplayPayload(raids, openScreen);
        for (ServerPlayer player : players) {
            if (player == null) {
                continue;
            }
            NetworkManager.sendToPlayer(player, payload);
        }
    }
}
