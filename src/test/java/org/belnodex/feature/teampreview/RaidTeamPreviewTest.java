/*
 * Opens a raid player's team preview from the raid details screen and checks the two party entries
 * shown. It then sends preview requests straight through the network manager and reads Steve's
 * last action bar line after each one. The chosen pairs of target and raid each trip a different
 * check, which shows the order in which the server tests them.
 */
package org.belnodex.feature.teampreview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;

import java.util.List;
import java.util.UUID;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.teampreview.network.payload.c2s.RequestRaidTeamPreviewPayload;
import org.junit.jupiter.api.Test;

/** Job 6: a raid player's view button opens their team preview; the server's checks refuse in order. */
class RaidTeamPreviewTest {

    @Test
    void viewButtonOpensTheTeamAndTheServerRefusesInOrder() throws Exception {
        ExampleHost host = HostFixture.start();
        host.run("/ccraid add lobby_den TIER_5");
        host.run("as Alex /ccraid add far TIER_1");
        host.run("key open_hunts");
        host.run("click Raids");
        host.run("click Tier 1");
        host.run("click pikachu");
        // Clicking a listed player's name opens that player's team screen.
        assertTrue(host.run("click Alex").contains("[screen opened] Alex's Team"));
        assertTrue(host.run("screen").contains("model cobblemon:magikarp shiny\n★ Magikarp\nLv. 12\n"
                + "model cobblemon:riolu\nRiolu\nLv. 20"));

        // Each check answers before the later ones: an unknown target never gets past an unlisted
        // or unstarted raid.
        UUID nobody = UUID.randomUUID();
        // The four pairs are: an unknown raid; a raid nobody has started; a started raid with a
        // UUID no one has; and an online player who is not in that raid.
        List<String> refusals = List.of(
                send(host, nobody, "gone"),
                send(host, nobody, "lobby_den"),
                send(host, nobody, "far"),
                send(host, host.player("Guest").getUUID(), "far"));
        assertEquals(List.of("This raid is no longer available.", "This raid has not started yet.",
                "This player is no longer online.", "This player is no longer participating in the raid."), refusals);
    }

    /**
     * Reads the log right after sending, so the reply must already be in Steve's log when
     * sendToServer returns.
     */
    private static String send(ExampleHost host, UUID target, String raidId) {
        NetworkManager.sendToServer(new RequestRaidTeamPreviewPayload(target, raidId));
        return host.player("Steve").actionBarLog.getLast();
    }
}
