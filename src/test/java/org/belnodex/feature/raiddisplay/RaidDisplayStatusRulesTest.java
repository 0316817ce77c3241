/*
 * Starts a host whose config lists five raids and reads what RaidDisplayManager reports after each
 * 20-tick refresh. Only raids the refresh can match to a crystal are listed, and ending a raid at
 * its crystal turns it back to available on the next refresh.
 */
package org.belnodex.feature.raiddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.necro.raid.dens.common.raids.helpers.RaidHelper;

import java.util.List;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.junit.jupiter.api.Test;

/** Which configured raids are shown, and their status and player counts as the crystals change. */
class RaidDisplayStatusRulesTest {

    /**
     * Builds the JSON for one raid; y is always 64.
     */
    static String raid(String id, String category, String dimension, int x, int z) {
        return "{\"id\":\"" + id + "\",\"category\":\"" + category + "\",\"dimension\":\"" + dimension
                + "\",\"x\":" + x + ",\"y\":64,\"z\":" + z + "}";
    }

    @Test
    void onlyRaidsWithACrystalAreShownAndAnEndedRaidIsAvailableAgain() throws Exception {
        ExampleHost host = HostFixture.start(game -> HostFixture.write(game, "config/belnodex/raid_display.json",
                "{\"raids\":[" + String.join(",", raid("far", "tier_1", "minecraft:overworld", 100, 100),
                        raid("empty", "TIER_2", "minecraft:overworld", 5, 5), raid("odd", "legend", "minecraft:overworld", 0, 6),
                        raid("end", "TIER_3", "minecraft:the_end", 0, 6), raid("lobby", "TIER_5", "minecraft:overworld", 0, 6)) + "]}"));
        host.run("tick 20");
        // Of the five raids, only far and lobby are listed, in that order: far has 1 of 4 players
        // in a running raid, and lobby has 0 of 2.
        assertEquals(List.of("far|IN_PROGRESS|1/4", "lobby|AVAILABLE|0/2"), RaidDisplayManager.getActiveRaids().stream()
                .map(r -> r.id() + "|" + r.status() + "|" + r.playerCount() + "/" + r.maxPlayers()).toList());

        // The raid at the pikachu crystal ends: the next refresh shows it free, with no players.
        RaidDisplayData far = RaidDisplayManager.getActiveRaid("far");
        // Dropping the crystal's entry from RaidHelper's active raids stands for the raid ending.
        RaidHelper.ACTIVE_RAIDS.remove(far.crystalUuid());
        host.run("tick 20");
        // The record is fetched again after the refresh rather than reusing the earlier one.
        far = RaidDisplayManager.getActiveRaid("far");
        assertEquals("AVAILABLE|0|[]", far.status() + "|" + far.playerCount() + "|" + far.players());
    }
}
