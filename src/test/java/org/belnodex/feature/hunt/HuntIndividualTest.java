/*
 * Runs with individualHunts on and two-second hunts. It checks that each player gets a hunt set
 * separate from the other player's and from the shared one, and that a capture completes only the
 * capturing player's hunt. It also checks that after expiry one tick renews every player's set.
 * Steve has no set before he opens the screen, Alex's set is made through HuntService.getHunts,
 * and Guest, who does neither, stays null.
 */
package org.belnodex.feature.hunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.hunt.api.event.HuntEvents;
import org.belnodex.feature.hunt.api.event.events.CompletedEvent;
import org.belnodex.feature.hunt.hunts.CurrentHunts;
import org.belnodex.feature.hunt.hunts.SingleHunt;
import org.belnodex.feature.hunt.service.HuntService;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * individualHunts true (read at mod construction, so a JVM of its own), 2 s hunts.
 */
class HuntIndividualTest {
    /**
     * Collects every CompletedEvent fired after the listener is registered in start.
     */
    static final List<CompletedEvent> completed = new CopyOnWriteArrayList<>();
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        host = HostFixture.start(dir -> HostFixture.write(dir, "config/hunt/config.json",
                "{\"individualHunts\": true, \"huntDurationSeconds\": 2}"));
        HuntEvents.COMPLETED.register(completed::add);
    }

    static CurrentHunts of(String player) {
        return Hunt.manager.getPlayerHunts(host.player(player).getUUID());
    }

    static Set<UUID> ids(CurrentHunts hunts) {
        return hunts.getHuntValues().stream().map(SingleHunt::getId).collect(Collectors.toSet());
    }

    static boolean eeveeCaught(String player) {
        return of(player).getHuntValues().stream()
                .anyMatch(hunt -> hunt.getPokemon().getSpecies().getName().equals("eevee") && hunt.getCaught());
    }

    @Test
    void eachPlayerHasOwnHuntsCompletedAndRenewedApart() throws Exception {
        assertNull(of("Steve"));
        // This capture happens before Steve has any hunts, so it completes nothing.
        host.run("capture eevee");
        assertEquals(0, completed.size());

        assertTrue(HuntJobsTest.openHunts(host).contains("Eevee"));
        assertEquals(4, HuntService.getHunts(host.player("Alex")).size());
        Set<UUID> steve = ids(of("Steve"));
        Set<UUID> alex = ids(of("Alex"));
        assertEquals(4, steve.size());
        // No id is shared between the two players or with the shared Hunt.hunts set, which shows
        // each set is its own instance.
        assertTrue(steve.stream().noneMatch(alex::contains));
        assertTrue(steve.stream().noneMatch(ids(Hunt.hunts)::contains));
        assertNull(of("Guest"));

        // Steve now has an Eevee hunt, so this capture fires exactly one event and marks only his
        // copy as caught.
        host.run("capture eevee");
        assertEquals(1, completed.size());
        assertTrue(eeveeCaught("Steve"));
        assertFalse(eeveeCaught("Alex"));
        HuntJobsTest.openHunts(host);
        assertEquals(HuntJobsTest.CAUGHT, HuntJobsTest.cardBackground("Eevee"));

        // 2100 ms outlasts the 2 s hunts, so the next tick finds them all expired and gives both
        // players new ids.
        Thread.sleep(2100);
        host.run("tick 1");
        assertTrue(ids(of("Steve")).stream().noneMatch(steve::contains));
        assertTrue(ids(of("Alex")).stream().noneMatch(alex::contains));
        assertFalse(eeveeCaught("Steve"));
    }
}
