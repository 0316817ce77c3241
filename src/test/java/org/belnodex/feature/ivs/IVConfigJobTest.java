/*
 * Starts a host and checks the default ivs.json it writes. It then rewrites the file and restarts
 * twice. Lower prices change the swap fee, and enabled false turns the services off.
 */
package org.belnodex.feature.ivs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.platform.Platform;

import java.nio.file.Files;
import java.nio.file.Path;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.junit.jupiter.api.Test;

/** ivs.json: defaults written on the first start, edits read on the next. */
class IVConfigJobTest {
    static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), () -> "missing <" + part + "> in:\n" + out);
        }
    }

    @Test
    void defaultsWrittenThenPricesAndSwitchApplyOnRestart() throws Exception {
        ExampleHost host = HostFixture.start();
        Path file = Platform.getConfigFolder().resolve("belnodex/ivs.json");
        has(Files.readString(file), "\"enabled\": true", "\"item\": \"quests_item_rewards:ancient_coin\"",
                "\"matchCustomName\": true", "\"matchLore\": true", "Currency used by Cobble-Central",
                "\"ivSwap\": 64", "\"ivBoost\": 128", "\"ivReroll\": 192", "\"fusion\": 320");

        // Only prices is written. The expected balance below shows the omitted enabled flag still
        // lets the swap run.
        Files.writeString(file, "{\"prices\": {\"ivSwap\": 10, \"ivBoost\": 20, \"ivReroll\": 30, \"fusion\": 40}}");
        host.run("restart");
        // With ivSwap at 10, the swap leaves 1448 - 10 = 1438.
        has(host.run("/ccivs swap 1 hp attack"), "Remaining PokeCoin: §f1438");

        Files.writeString(file, "{\"enabled\": false}");
        host.run("restart");
        has(host.run("/ccivs swap 1 hp attack"), "§cIV services are currently disabled.");
        // The disabled refusal charges nothing, so the balance stays at 1438.
        has(host.run("/ccivs cash"), "Poke Coins: §f1438");
    }
}
