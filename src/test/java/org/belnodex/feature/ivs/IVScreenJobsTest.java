/*
 * Drives the IV services card on one shared example host by typing commands ("key", "click",
 * "screen") and checking both the printed text and what IVClientState recorded for the last
 * answered request. The host starts once, and MethodOrderer.MethodName runs t1 to t5 in order, so
 * each test begins on the screen and party the previous one left. Each paid flow lowers one
 * running balance by the prices listed in t1: 1448 − 64 = 1384, then −128 = 1256, −192 = 1064 and
 * −320 = 744. Fusion also removes the donor from slot 2, which the reopened card shows.
 */
package org.belnodex.feature.ivs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.ivs.client.state.IVClientState;
import org.belnodex.feature.ivs.network.IVAction;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The IVs card of the main menu: each flow goes out as a request and comes back as a result. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class IVScreenJobsTest {
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        host = HostFixture.start();
    }

    /** Runs the lines and returns everything they printed. */
    static String run(String... lines) {
        // Joins the output of every line so that a single check can look for text printed by any
        // of the steps.
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(host.run(line));
        }
        return out.toString();
    }

    /**
     * Each part only has to appear somewhere in the output, and in any order; a failure message
     * prints the whole output.
     */
    static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), () -> "missing <" + part + "> in:\n" + out);
        }
    }

    /**
     * Checks the client-side record of the reply: the action, its success flag, the exact message
     * and the balance the reply carried.
     */
    static void answered(IVAction action, String message, int balance) {
        assertEquals(action, IVClientState.getLastAction());
        assertTrue(IVClientState.wasLastActionSuccessful());
        assertEquals(message, IVClientState.getLastMessage());
        assertEquals(balance, IVClientState.getPokeCashBalance());
    }

    @Test
    void t1PartyAndServiceViews() {
        has(run("key open_hunts", "click IVs", "screen"), "[screen opened] IV Services", "★ eevee\n  Party Slot 1\n  HP: 10",
                "pikachu\n  Party Slot 3", "★ eevee\n  Party Slot 4");
        // Clicking slot 1 selects that eevee; every later flow works on it.
        has(run("click Party Slot 1", "screen"), "Choose an IV service for eevee.", "IV Swap", "64 Pokecoin",
                "IV Boost", "128 Pokecoin", "IV Reroll", "192 Pokecoin", "Fusion", "320 Pokecoin");
    }

    @Test
    void t2SwapFlow() {
        // Choosing HP then Attack previews their values traded, 10 and 12.
        has(run("click IV Swap", "click HP", "click Attack", "screen"), "HP: 10 → 12", "Attack: 12 → 10");
        // 1448 − 64 for the swap leaves 1384.
        has(run("click Confirm"), "[chat Steve] §aThe two IV stats were swapped successfully.", "[chat Steve] §6PokeCoin: §f1384");
        answered(IVAction.SWAP, "The two IV stats were swapped successfully.", 1384);
    }

    @Test
    void t3BoostFlow() {
        has(run("click IV Boost", "click Speed", "screen"), "Set Speed to 31.", "Set Speed to 0.");
        has(run("click 31", "screen"), "Speed: 20 → 31");
        // 1384 − 128 for the boost leaves 1256.
        has(run("click Confirm"), "§aThe selected IV stat was boosted to 31.", "§6PokeCoin: §f1256");
        answered(IVAction.BOOST, "The selected IV stat was boosted to 31.", 1256);
    }

    @Test
    void t4RerollFlow() {
        // 186 is six stats at 31 each.
        has(run("click IV Reroll", "screen"), "Current total: 101 / 186");
        // Only the start of the message is checked because the new total is not fixed; 1256 − 192
        // leaves 1064.
        has(run("click Confirm"), "§aIVs rerolled successfully. Total IVs: 101 → ", "§6PokeCoin: §f1064");
        assertTrue(IVClientState.getLastMessage().startsWith("IVs rerolled successfully."));
        assertEquals(1064, IVClientState.getPokeCashBalance());
    }

    @Test
    void t5FusionFlowAndReopenedScreen() {
        String donors = run("click Fusion", "screen");
        has(donors, "Receiver: eevee", "eevee\n  Party Slot 2");
        // Only slot 2 may be offered as a donor, so the listing must not show slot 3 or slot 4.
        assertFalse(donors.contains("Party Slot 3") || donors.contains("Party Slot 4"), donors);
        has(run("click Party Slot 2", "click Confirm"), "§aThe donor Pokémon's IVs were transferred successfully.", "§6PokeCoin: §f744");
        answered(IVAction.FUSION, "The donor Pokémon's IVs were transferred successfully.", 744);
        String reopened = run("key open_hunts", "click IVs", "screen");
        // Slot 1 now carries the donor's IVs, 31 down to 26.
        has(reopened, "★ eevee\n  Party Slot 1\n  HP: 31\n  Atk: 30\n  Def: 29\n  SpA: 28\n  SpD: 27\n  Spe: 26");
        // The donor in slot 2 is gone from the party after fusion.
        assertFalse(reopened.contains("Party Slot 2"), reopened);
    }
}
