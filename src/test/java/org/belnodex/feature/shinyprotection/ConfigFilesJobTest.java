/*
 * Checks the three config files under the game folder across restarts of the example host. It
 * first verifies the defaults written on the first start. It then restarts with edited or emptied
 * files and checks both the file contents and the behaviour the server shows through commands.
 * Last, it writes a malformed body into all three files and checks that the server still starts
 * with the config it already had.
 */
package org.belnodex.feature.shinyprotection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.platform.Platform;

import java.nio.file.Files;
import java.nio.file.Path;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.junit.jupiter.api.Test;

/** Job 1: the config files are written with their defaults, empty ones restored, edits read on the next start. */
class ConfigFilesJobTest {
    /**
     * Paths are relative to the game folder that Platform reports.
     */
    private static final String SHINY = "config/belnodex/shiny_protection.json";
    private static final String IVS = "config/belnodex/ivs.json";
    private static final String RAIDS = "config/belnodex/raid_display.json";

    /**
     * Each named file must contain enabled true plus that file's own defaults; any path other than
     * SHINY or IVS is checked for an empty raid list.
     */
    private static void assertDefaults(Path game, String... files) throws Exception {
        for (String file : files) {
            String json = Files.readString(game.resolve(file));
            assertTrue(json.contains("\"enabled\": true"), json);
            // Switching on these fields works because static final Strings set from literals are
            // compile-time constants.
            assertTrue(switch (file) {
                case SHINY -> json.contains("\"mode\": \"TIMED\"") && json.contains("\"protectionDurationMinutes\": 15")
                        && json.contains("\"ignoreOwnedPokemon\": true");
                case IVS -> json.contains("\"item\": \"quests_item_rewards:ancient_coin\"") && json.contains("\"matchLore\": true")
                        && json.contains("\"ivSwap\": 64") && json.contains("\"fusion\": 320");
                default -> json.contains("\"raids\": []");
            }, json);
        }
    }

    @Test
    void defaultsWrittenEmptyFilesRestoredEditsReadOnRestart() throws Exception {
        ExampleHost host = HostFixture.start();
        Path game = Platform.getGameFolder();
        assertDefaults(game, SHINY, IVS, RAIDS);

        HostFixture.write(game, SHINY, "");
        // Currency matching turned off for both custom name and lore, with the item left at its
        // default.
        HostFixture.write(game, IVS, "{\"currency\":{\"item\":\"quests_item_rewards:ancient_coin\","
                + "\"matchCustomName\":false,\"matchLore\":false}}");
        HostFixture.write(game, RAIDS, "{\"raids\":[{\"id\":\"fire\",\"category\":\"TIER_5\","
                + "\"dimension\":\"minecraft:overworld\",\"x\":0,\"y\":64,\"z\":6}]}");
        host.run("restart");
        // Only SHINY is checked here, because the other two files now hold edits.
        assertDefaults(game, SHINY);
        // Names and lore no longer checked: the 64 wrong-name coins count too.
        assertTrue(host.run("/ccivs cash").contains("Poke Coins: §f1512"));
        // The raid written into the file is listed after the restart, in the order id, category,
        // dimension, x y z.
        assertTrue(host.run("/ccraid list").contains("- fire | Tier 5 | minecraft:overworld | 0 64 6"));

        // Emptied after being edited: the defaults come back in memory as well as on disk.
        HostFixture.write(game, SHINY, "{\"mode\":\"PERMANENT\"}");
        HostFixture.write(game, IVS, "");
        HostFixture.write(game, RAIDS, "");
        host.run("restart");
        assertDefaults(game, IVS, RAIDS);
        // Back to 1448 coins, 64 fewer than with matching off, because the restored defaults check
        // names and lore again.
        assertTrue(host.run("/ccivs cash").contains("Poke Coins: §f1448"));
        assertTrue(host.run("/ccraid list").contains("No raids are currently configured."));
        host.run("spawn pikachu shiny");
        // The PERMANENT mode written just before the restart is in force.
        assertTrue(host.run("age 1").contains("shiny pikachu aged 1 ticks: kept (persistent)"));

        // Malformed after an edit: the server still starts, the config in memory stays and the files are left as written.
        for (String file : new String[] {SHINY, IVS, RAIDS}) {
            HostFixture.write(game, file, "{\"enabled\": tru");
        }
        // Restart output containing "failed" would mean the server did not start.
        assertFalse(host.run("restart").contains("failed"));
        // Still 1448: the malformed IVS file did not replace the config in memory.
        assertTrue(host.run("/ccivs cash").contains("Poke Coins: §f1448"));
        // Only the raid file is checked; it keeps the malformed text exactly as written.
        assertEquals("{\"enabled\": tru", Files.readString(game.resolve(RAIDS)));
    }
}
