/*
 * Runs the /ccivs chat commands as Steve on one host, in method-name order, so the t-prefixed
 * steps share party and coin state. The balances chain from step to step: 1448 at start, 1384
 * after a swap (fee 64), 1256 after a boost (128), 1064 after a reroll (192) and 744 after a
 * fusion (320).
 */
package org.belnodex.feature.ivs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The /ccivs jobs, run in order on Steve's party (shiny eevee, eevee, perfect pikachu, shiny eevee all 0). */
@TestMethodOrder(MethodOrderer.MethodName.class)
class IVCommandJobsTest {
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        host = HostFixture.start();
    }

    /**
     * Each part is checked on its own, so a failure names the missing piece and shows the whole
     * output.
     */
    static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), () -> "missing <" + part + "> in:\n" + out);
        }
    }

    @Test
    void t1CashCountsOnlyMatchingStacks() {
        has(host.run("/ccivs cash"), "Poke Coins: §f1448");
    }

    @Test
    void t2InfoShowsSixIvsAndReportsEmptySlot() {
        has(host.run("/ccivs info 1"), "§beevee §7- Party slot 1", "HP: §f10", "Attack: §f12", "Defense: §f14",
                "Special Attack: §f16", "Special Defense: §f18", "Speed: §f20");
        has(host.run("/ccivs info 5"), "§cThere is no Pokémon in party slot 5.");
    }

    @Test
    void t3SwapTakesFeeAndRefusalsChargeNothing() {
        // Only the successful swap charges. The refusals that follow leave the balance at 1384,
        // which the cash check at the end confirms.
        has(host.run("/ccivs swap 1 hp attack"), "§aThe two IV stats were swapped successfully.", "HP: §f12",
                "Attack: §f10", "Remaining PokeCoin: §f1384");
        // Slot 3 is the perfect pikachu, whose HP and Attack are equal, so the swap is refused.
        has(host.run("/ccivs swap 3 hp attack"), "§cThese two IV stats already have the same value.");
        has(host.run("/ccivs swap 1 hp HP"), "§cYou must select two different IV stats.");
        has(host.run("/ccivs swap 1 hp bogus"), "§cInvalid stat. Use: hp, attack");
        // Alex cannot afford the fee, and his IVs still read HP 1, Attack 2, so the refusal
        // changed nothing.
        has(host.run("as Alex /ccivs swap 1 hp attack"), "[chat Alex] §cYou do not have enough PokeCoin.");
        has(host.run("as Alex /ccivs info 1"), "HP: §f1", "Attack: §f2");
        has(host.run("/ccivs cash"), "Poke Coins: §f1384");
    }

    @Test
    void t4BoostSetsPerfectIvOnlyOnce() {
        has(host.run("/ccivs boost 1 speed 31"), "§aThe selected IV stat was boosted to 31.", "Speed: §f31",
                "Remaining PokeCoin: §f1256");
        // Slot 1 already has Speed 31 from the previous step, so a second 31 is refused and
        // nothing is charged.
        has(host.run("/ccivs boost 1 hp 31"), "§cIV Boost cannot set a stat to 31 because this Pokémon already has a perfect IV.");
        has(host.run("/ccivs cash"), "Poke Coins: §f1256");
    }

    @Test
    void t5RerollRaisesTotalAndRefusesPerfect() {
        has(host.run("/ccivs reroll 3"), "§cThis Pokémon already has perfect IVs.");
        String out = host.run("/ccivs reroll 1");
        Matcher totals = Pattern.compile("Total IVs: §f(\\d+) §7→ §f(\\d+)").matcher(out);
        assertTrue(totals.find(), out);
        // The rerolled values are random, so only a strict rise in the total is checked.
        assertTrue(Integer.parseInt(totals.group(2)) > Integer.parseInt(totals.group(1)), out);
        has(out, "Remaining PokeCoin: §f1064");
    }

    @Test
    void t6FusionCopiesIvsRemovesDonorAndRefusesMismatches() {
        has(host.run("/ccivs fusion 2 1"), "§cThe receiving Pokémon must be shiny.");
        has(host.run("/ccivs fusion 1 4"), "§cThe donor Pokémon must not be shiny.");
        has(host.run("/ccivs fusion 1 3"), "§cBoth Pokémon must be the same species.");
        // Slot 4, the all-zero shiny eevee, receives slot 2's IVs, and slot 2 is empty afterwards.
        has(host.run("/ccivs fusion 4 2"), "§aThe donor Pokémon's IVs were transferred successfully.", "Party slot 4",
                "HP: §f31", "Attack: §f30", "Defense: §f29", "Special Attack: §f28", "Special Defense: §f27",
                "Speed: §f26", "Remaining PokeCoin: §f744");
        has(host.run("/ccivs info 2"), "§cThere is no Pokémon in party slot 2.");
    }

    @Test
    void t7GuestGetsNoCommand() {
        String out = host.run("as Guest /ccivs cash");
        has(out, "[chat Guest] Unknown or incomplete command");
        assertFalse(out.contains("Poke Coins"), out);
    }
}
