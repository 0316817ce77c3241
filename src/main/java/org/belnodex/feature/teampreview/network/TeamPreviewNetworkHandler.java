/*
 * Sends, checks and answers raid team preview requests. requestRaidTeamPreview runs on the client.
 * handleRaidTeamPreviewRequest runs on the server after TeamPreviewNetwork queues it, and it
 * checks four things in order: the raid id is active in RaidDisplayManager, the raid's crystal has
 * a running RaidInstance, the target is online, and the target is among that raid's players. Every
 * failed check except a missing server sends the requester a short action-bar message and stops.
 * On success it builds the target's party preview and sends it back, where handleTeamPreviewSync
 * takes it up on the client.
 */
package org.belnodex.feature.teampreview.network;

import com.necro.raid.dens.common.raids.RaidInstance;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.belnodex.client.screen.ClientScreenBridge;
import org.belnodex.feature.raiddisplay.RaidDisplayManager;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.feature.teampreview.client.TeamPreviewClientState;
import org.belnodex.feature.teampreview.data.PlayerTeamPreviewData;
import org.belnodex.feature.teampreview.network.payload.c2s.RequestRaidTeamPreviewPayload;
import org.belnodex.feature.teampreview.network.payload.s2c.SyncTeamPreviewPayload;
import org.belnodex.feature.teampreview.service.PlayerTeamPreviewService;

/**
 * Raid-only server-side request handling and client-side screen opening.
 *
 * <p>The client sends a raid-specific team preview request, the server validates
 * the active raid from live target state, builds the response payload, and
 * the client opens the preview screen.</p>
 */
public final class TeamPreviewNetworkHandler {

    private TeamPreviewNetworkHandler() {}

    public static void requestRaidTeamPreview(UUID targetPlayerUuid, String raidId) {
        // Requests with a null or blank id are dropped on the client. Without this check, the
        // payload constructor would turn a null id into an empty string, and a null UUID would
        // throw.
        if (targetPlayerUuid == null || raidId == null || raidId.isBlank()) {
            return;
        }

        NetworkManager.sendToServer(new RequestRaidTeamPreviewPayload(targetPlayerUuid, raidId));
    }

    public static void handleRaidTeamPreviewRequest(ServerPlayer requester, RequestRaidTeamPreviewPayload payload) {
        if (requester == null || payload == null) {
            return;
        }

        RaidDisplayData raidData = RaidDisplayManager.getActiveRaid(payload.raidId());
        if (raidData == null) {
            sendFailure(requester, "This raid is no longer available.");
            return;
        }

        // The display data only gives the crystal UUID. The live raid is looked up by that UUID,
        // so a raid that is displayed but has no entry in ACTIVE_RAIDS is reported as not started.
        RaidInstance raidInstance = RaidHelper.ACTIVE_RAIDS.get(raidData.crystalUuid());
        if (raidInstance == null) {
            sendFailure(requester, "This raid has not started yet.");
            return;
        }

        MinecraftServer server = requester.getServer();
        if (server == null) {
            // With no server, the player list cannot be checked, so the request ends here without
            // any message.
            return;
        }

        ServerPlayer target = server.getPlayerList().getPlayer(payload.targetPlayerUuid());
        if (target == null) {
            sendFailure(requester, "This player is no longer online.");
            return;
        }

        // Membership is matched by UUID against the live raid's player list, skipping null
        // entries. A player who left the raid is therefore refused even while still online.
        boolean targetIsInRaid = false;
        for (ServerPlayer raidPlayer : raidInstance.getPlayers()) {
            if (raidPlayer != null && raidPlayer.getUUID().equals(payload.targetPlayerUuid())) {
                targetIsInRaid = true;
                break;
            }
        }

        if (!targetIsInRaid) {
            sendFailure(requester, "This player is no longer participating in the raid.");
            return;
        }

        PlayerTeamPreviewData preview = PlayerTeamPreviewService.createBasicPreview(target);
        NetworkManager.sendToPlayer(requester, new SyncTeamPreviewPayload(preview));
    }

    public static void handleTeamPreviewSync(SyncTeamPreviewPayload payload) {
        if (payload == null || payload.preview() == null) {
            return;
        }

        // The preview is stored in TeamPreviewClientState and is also passed straight to the
        // screen opener.
        TeamPreviewClientState.setCurrentPreview(payload.preview());
        ClientScreenBridge.openTeamPreviewScreen(payload.preview());
    }

    private static void sendFailure(ServerPlayer player, String message) {
        // Passing true shows the text in the action bar above the hotbar instead of in chat.
        player.displayClientMessage(Component.literal(message), true);
    }
}
