/*
 * Drives the example host through the raids screen as plain text and checks the rendered lines. It
 * builds a temporary data folder of loot tables and points the server's resource manager at it. It
 * then adds one raid at tier five and one at tier one. Finally it walks from the category grid to
 * a tier's list and a raid's details, checking reward tooltips and paging.
 */
package org.belnodex.feature.raiddisplay;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.FolderResourceManager;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.junit.jupiter.api.Test;

/** Job 4: the Raids card, its category grid, a category's list, a raid's details and reward tooltips. */
class RaidScreenTest {

    @Test
    void raidsCardShowsCategoriesListDetailsAndRewardTooltips() throws Exception {
        ExampleHost host = HostFixture.start();
        // Seventeen rewards in the tier five table fill more than one page of sixteen.
        Path data = Files.createTempDirectory("raid-data");
        Path tier = data.resolve("cobblemonraiddens/loot_table/raid/tier/tier_five.json");
        Path pikachu = data.resolve("cobblemonraiddens/loot_table/raid/boss/pikachu.json");
        Files.createDirectories(tier.getParent());
        Files.createDirectories(pikachu.getParent());
        // Only the pikachu boss table and the shared candies table come from the example data; the
        // tier five table is written by hand below.
        Files.copy(Path.of("example/data/cobblemonraiddens/loot_table/raid/boss/pikachu.json"), pikachu);
        Files.createDirectories(data.resolve("cobblemonraiddens/loot_table/raid/shared"));
        Files.copy(Path.of("example/data/cobblemonraiddens/loot_table/raid/shared/candies.json"),
                data.resolve("cobblemonraiddens/loot_table/raid/shared/candies.json"));
        List<String> entries = new ArrayList<>();
        for (int count = 1; count <= 17; count++) {
            // Each entry is one diamond whose set_count equals its index, 1 to 17, so the entries
            // differ only by amount; none gives a weight.
            entries.add("{\"type\":\"minecraft:item\",\"name\":\"minecraft:diamond\",\"functions\":[{\"function\":\"minecraft:set_count\",\"count\":" + count + "}]}");
        }
        // One pool with a single roll over all 17 entries.
        Files.writeString(tier, "{\"pools\":[{\"rolls\":1,\"entries\":[" + String.join(",", entries) + "]}]}");
        // Installed before any raid is added or screen opened, so the reward lists below are built
        // from this folder.
        host.server().setResourceManager(new FolderResourceManager(data));

        host.run("/ccraid add lobby_den TIER_5");
        // Run as Alex, so Alex is the one player the far raid's details list below.
        host.run("as Alex /ccraid add far TIER_1");
        host.run("key open_hunts");
        host.run("click Raids");
        String grid = host.run("screen");
        // A category with raids shows '>' and a count, and an empty one shows '-' and "No raid
        // available", here Tier 2 and Paradox.
        assertTrue(grid.contains("Tier 1\n  >\n  1 raid available") && grid.contains("Tier 2\n  -\n  No raid available")
                && grid.contains("Paradox\n  -\n  No raid available"), grid);
        host.run("click Tier 1");
        assertTrue(host.run("screen").contains("Pikachu\n  Tier 1\n  In Progress\n  Players: 1 / 4"));
        host.run("click pikachu");
        String details = host.run("screen");
        // Alex's head in the player list is keyed by Alex's UUID.
        assertTrue(details.contains("Tier 1\nIn Progress\nPlayers: 1 / 4\n[button] Join Raid\nPlayers (1 / 4)\nAlex")
                && details.contains("Possible Rewards (5)") && details.contains("Page 1 / 1")
                && details.contains("head Alex (" + host.player("Alex").getUUID() + ")"), details);

        // At 50% per roll with 1 to 3 pool rolls, the chance of at least one drop runs from 1 −
        // 0.5 = 50% up to 1 − 0.5³ = 87.5%.
        assertTrue(host.run("hover Rare Candy").contains("| Rare Candy\n  | Amount: 1–3\n  | Per roll: 50.0%\n"
                + "  | At least once: 50.0% - 87.5%\n  | Pool rolls: 1–3\n  | cobblemon:rare_candy"));
        assertTrue(host.run("hover Paper").contains("| Raid Ticket\n  | Trade it at the den\n  |\n  | Amount: 1\n  | Per roll: 30.0%"));
        assertTrue(host.run("hover Amethyst Shard").contains("| Random Type Gem\n  | Amount: 1\n  | Bonus loot only\n"
                + "  | Per bonus roll: 100.0%\n  | Dynamic reward"));
        // Two pool rolls at 100% per roll give 100% at least once.
        assertTrue(host.run("hover Exp Candy L").contains("| Amount: 4\n  | Per roll: 100.0%\n  | At least once: 100.0%\n  | Pool rolls: 2"));

        host.run("click < Back");
        host.run("click < Back");
        host.run("click Tier 5");
        host.run("click charizard");
        String first = host.run("screen");
        // Nobody has joined charizard yet, so the button reads Start Raid and the player list is
        // empty.
        assertTrue(first.contains("Available\nPlayers: 0 / 2\n[button] Start Raid") && first.contains("Possible Rewards (17)")
                && first.contains("Page 1 / 2") && first.contains("No players currently in this raid."), first);
        host.run("click >");
        String second = host.run("screen");
        assertTrue(second.contains("Page 2 / 2") && second.contains("item Diamond x1\n[button] <"), second);
        // Seventeen unweighted entries in a single-roll pool split it evenly: 1/17 ≈ 5.88%.
        assertTrue(host.run("hover Diamond").contains("| Amount: 17\n  | Chance: 5.88%"));
    }
}
