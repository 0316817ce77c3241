package org.belnodex.feature.raiddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.raiddisplay.client.state.RaidDisplayClientState;
import org.belnodex.feature.raiddisplay.data.RaidDisplayStatus;
import org.belnodex.feature.raiddisplay.network.RaidDisplayNetworkHandler;
import org.belnodex.feature.raiddisplay.network.payload.c2s.RequestJoinRaidPayload;
import org.junit.jupiter.api.Test;

/** Job 5: Start Raid / Join Raid from afar, with and without a key; a raid at its limit shows FULL. */
class RaidRemoteJoinTest {

    @Test
    void startAndJoinThroughTheCrystalFromAfar() throws Exception {
        ExampleHost host = HostFixture.start();
        host.run("/ccraid add lobby_den TIER_5");
        host.run("as Alex /ccraid add far TIER_1");
        host.run("key open_hunts");
        host.run("click Raids");
        host.run("click Tier 5");
        host.run("click charizard");
        // The closed tier five crystal needs a key: refused with an empty hand, opened with the key held.
        assertTrue(host.run("click Start Raid").contains("[action bar Steve] You must hold a Raid Den key."));
        host.run("hold 8");
        String opened = host.run("click Start Raid");
        assertTrue(opened.contains("The raid crystal opens.") && opened.contains("You started the raid (1/2 players)."), opened);
        assertTrue(host.player("Steve").getInventory().getItem(8).isEmpty());

        // The open pikachu crystal 100 blocks away is joined with an empty hand.
        host.run("hold 0");
        host.run("click < Back");
        host.run("click < Back");
        host.run("click Tier 1");
        host.run("click pikachu");
        assertTrue(host.run("click Join Raid").contains("[action bar Steve] You joined the raid (2/4 players)."));

        // Alex fills the charizard raid to its limit of two: FULL after the next refresh.
        RaidDisplayNetworkHandler.handleRequestJoinRaid(host.player("Alex"), new RequestJoinRaidPayload(" LOBBY_DEN "));
        host.run("tick 20");
        assertEquals(RaidDisplayStatus.FULL, RaidDisplayClientState.getRaid("lobby_den").status());
        assertEquals(2, RaidDisplayClientState.getRaid("far").playerCount());
        RaidDisplayNetworkHandler.handleRequestJoinRaid(host.player("Guest"), new RequestJoinRaidPayload("lobby_den"));
        assertEquals("This raid is full (2/2).", host.player("Guest").actionBarLog.getLast());

        // A raid that is not configured is refused before any crystal is touched.
        NetworkManager.sendToServer(new RequestJoinRaidPayload("gone"));
        assertEquals("This raid is no longer available.", host.player("Steve").actionBarLog.getLast());
    }
}
