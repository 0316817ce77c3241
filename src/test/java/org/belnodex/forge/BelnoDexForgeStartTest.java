package org.belnodex.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.hunt.Hunt;
import org.belnodex.feature.hunt.client.state.HuntClientState;
import org.belnodex.feature.raiddisplay.RaidDisplayManager;
import org.belnodex.server.ServerContext;
import org.junit.jupiter.api.Test;

class BelnoDexForgeStartTest {

    @Test
    void startJoinsCommandsTicksAndTheHuntsKey() throws Exception {
        ExampleHost host = HostFixture.start();

        // Server starting handed the server on; the first tick reached the hunt feature.
        assertSame(host.server(), ServerContext.getServer());
        assertFalse(Hunt.hunts.getHuntValues().isEmpty());

        // Both commands were registered on the server's dispatcher.
        assertTrue(host.run("/ccivs cash").contains("[chat Steve] §6Poke Coins: §f1448"));
        assertTrue(host.run("/ccraid add lobby_den TIER_5").contains("Raid 'lobby_den' added as Tier 5"));

        // Ticks reach the raid display: the 20th tick refreshes the configured raids.
        RaidDisplayManager.clear();
        host.run("tick 19");
        assertTrue(RaidDisplayManager.getActiveRaids().isEmpty());
        host.run("tick 1");
        assertEquals("lobby_den", RaidDisplayManager.getActiveRaids().get(0).id());

        // The key sends the hunts request; the answer syncs the hunts and opens the main menu.
        assertTrue(HuntClientState.isEmpty());
        assertTrue(host.run("key open_hunts").contains("[screen opened] BelnoDex"));
        assertEquals(Hunt.hunts.getHuntValues().size(), HuntClientState.getHunts().size());
    }
}
