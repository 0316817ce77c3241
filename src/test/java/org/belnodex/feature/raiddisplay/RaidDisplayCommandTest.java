/*
 * Runs /ccraid through one shared example host, as Steve by default or as another player through
 * "as", and checks the replies and the raid_display.json the commands write. The first test adds
 * lobby_den and removes it again at the end, and the second test resets the file to an empty
 * config and reloads it. Each test therefore leaves the config empty for the other.
 */
package org.belnodex.feature.raiddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: /ccraid add, remove, inspect, list and reload through the example. */
class RaidDisplayCommandTest {
    static ExampleHost host;
    static Path file;

    @BeforeAll
    static void start() throws Exception {
        // The callback receives the game folder during startup, which lets the tests read and
        // overwrite the same config file the feature uses.
        host = HostFixture.start(game -> file = game.resolve("config/belnodex/raid_display.json"));
    }

    @Test
    void addSavesTheCrystalInViewAndRefusesBadInput() throws Exception {
        assertTrue(host.run("tab /ccraid add lobby_den T").contains("[suggestions] TIER_1, TIER_2, TIER_3, TIER_4, TIER_5, TIER_6, TIER_7"));
        // The id is normalised from "Lobby-Den" to lobby_den, and the crystal Steve faces is at 0
        // 64 6.
        assertTrue(host.run("/ccraid add Lobby-Den TIER_5").contains("added as Tier 5 at minecraft:overworld 0 64 6"));
        assertTrue(Files.readString(file).contains("\"id\": \"lobby_den\""));
        // Alex looks at a free crystal: only the id, matched ignoring case, is in the way.
        assertTrue(host.run("as Alex /ccraid add LOBBY_DEN TIER_1").contains("already uses the ID 'LOBBY_DEN'"));
        // A different id for an already configured crystal is refused.
        assertTrue(host.run("/ccraid add other TIER_5").contains("This Raid Den crystal is already configured."));
        assertTrue(host.run("/ccraid add x BOGUS").contains("Unknown category: BOGUS"));
        // An id made only of dots normalises to nothing and is refused.
        assertTrue(host.run("/ccraid add ... TIER_5").contains("Invalid raid ID."));
        assertTrue(host.run("as Guest /ccraid list").contains("Unknown or incomplete command"));
        // Recovers Steve's pitch from his view vector so it can be restored after he looks
        // straight up and so that later adds still face the crystal.
        float pitch = (float) -Math.toDegrees(Math.asin(host.player("Steve").getViewVector(1f).y));
        host.player("Steve").setXRot(-90f);
        assertTrue(host.run("/ccraid add sky TIER_1").contains("Look directly at a Raid Den crystal within 10 blocks."));
        host.player("Steve").setXRot(pitch);
        // Removing the raid keeps the config empty for the other test.
        host.run("/ccraid remove lobby_den");
    }

    @Test
    void removeInspectListAndReload() throws Exception {
        // "Far.Den+1" is stored as farden1, and Alex's view sets the position at 100 64 100.
        host.run("as Alex /ccraid add Far.Den+1 TIER_1");
        assertTrue(host.run("tab /ccraid remove f").contains("[suggestions] farden1"));
        assertTrue(host.run("as Alex /ccraid inspect").contains("Configured: Yes — farden1 (Tier 1)"));
        assertTrue(host.run("/ccraid list").contains("- farden1 | Tier 1 | minecraft:overworld | 100 64 100"));
        // Removal ignores case, and the reply echoes the id as typed.
        assertTrue(host.run("/ccraid remove FARDEN1").contains("Removed configured raid 'FARDEN1'."));
        assertTrue(host.run("/ccraid remove farden1").contains("No configured raid was found with ID 'farden1'."));
        assertTrue(host.run("/ccraid inspect").contains("Configured: No"));
        assertTrue(host.run("/ccraid list").contains("No raids are currently configured."));

        Files.writeString(file, "{\"raids\":[{\"id\":\"hand_den\",\"category\":\"PARADOX\",\"dimension\":\"minecraft:overworld\",\"x\":0,\"y\":64,\"z\":6}]}");
        assertTrue(host.run("/ccraid reload").contains("Raid Display configuration reloaded."));
        assertTrue(host.run("/ccraid inspect").contains("Configured: Yes — hand_den (Paradox)"));
        // A refresh is needed before the manager holds active data for the reloaded raid.
        host.run("tick 20");
        assertEquals("Paradox", RaidDisplayManager.getActiveRaid("hand_den").category().displayName());
        // A malformed file is refused and the loaded raids stay.
        Files.writeString(file, "{\"raids\": [");
        assertTrue(host.run("/ccraid reload").contains("Unable to reload raid_display.json."));
        assertTrue(host.run("/ccraid list").contains("- hand_den | Paradox"));
        // An empty object leaves no raids configured.
        Files.writeString(file, "{}");
        host.run("/ccraid reload");
    }
}
