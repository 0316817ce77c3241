/*
 * Plays the shiny protection modes through the host's spawn and age commands. Each mode is set by
 * rewriting the config file and restarting. Every shiny is then checked as kept or despawned at
 * ages around the plain 6000-tick despawn age and the 15-minute hold.
 */
package org.belnodex.feature.shinyprotection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.platform.Platform;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.junit.jupiter.api.Test;

/** Job 2: spawned shinies are held or left to their despawner by mode; ordinary and owned ones are left alone. */
class ShinyProtectionJobTest {
    /**
     * Assigned at the start of the test; both helpers below use it.
     */
    private static ExampleHost host;

    /**
     * Writes the file and restarts, so the new settings are read at server start.
     */
    private static void restartWith(String json) throws Exception {
        HostFixture.write(Platform.getGameFolder(), "config/belnodex/shiny_protection.json", json);
        host.run("restart");
    }

    private static void assertAged(String line, String... expected) {
        String out = host.run(line);
        for (String text : expected) {
            // The trailing newline makes each text match a whole line, so "kept" cannot match
            // "kept (persistent)".
            assertTrue(out.contains(text + "\n"), out);
        }
    }

    @Test
    void shinyKeptByModeThenLeftToItsDespawner() throws Exception {
        host = HostFixture.start();
        // TIMED, 15 minutes: held past the 6000-tick despawn age until 18,000 ticks.
        host.run("spawn pikachu shiny");
        host.run("spawn eevee");
        assertAged("age 17999", "shiny pikachu aged 17999 ticks: kept", "eevee aged 17999 ticks: despawned");
        // Ages add up: 17999 + 2 = 18001, past 15 × 60 × 20 = 18000 ticks.
        assertAged("age 2", "shiny pikachu aged 18001 ticks: despawned");

        restartWith("{\"mode\":\"PERMANENT\"}");
        host.run("spawn magikarp shiny");
        host.run("spawn eevee shiny owned");
        // An owned shiny is kept here without "(persistent)", unlike the unowned magikarp.
        assertAged("age 1", "shiny magikarp aged 1 ticks: kept (persistent)", "shiny eevee aged 1 ticks: kept");

        restartWith("{\"mode\":\"DISABLED\"}");
        host.run("spawn riolu shiny");
        // DISABLED keeps no shiny past the plain 6000-tick age.
        assertAged("age 6001", "shiny riolu aged 6001 ticks: despawned");

        restartWith("{\"enabled\":false}");
        host.run("spawn bulbasaur shiny");
        assertAged("age 6001", "shiny bulbasaur aged 6001 ticks: despawned");

        // Turned off, PERMANENT makes nothing persistent either.
        restartWith("{\"enabled\":false,\"mode\":\"PERMANENT\"}");
        host.run("spawn pikachu shiny");
        assertAged("age 6001", "shiny pikachu aged 6001 ticks: despawned");
    }
}
