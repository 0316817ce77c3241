/*
 * Writes loot tables into a temporary folder that the host server reads as its resources. It then
 * checks how RaidLootDisplayService flattens them into one reward list and how
 * RaidLootProbabilityCalculator figures and formats the chances. The first test also shows that
 * the service caches each table's result until clearCache is called. The second test calls the
 * calculator and RaidRewardData directly to check their bounds and formatting.
 */
package org.belnodex.feature.raiddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.FolderResourceManager;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.raiddisplay.data.RaidRewardData;
import org.belnodex.feature.raiddisplay.service.RaidLootDisplayService;
import org.belnodex.feature.raiddisplay.service.RaidLootProbabilityCalculator;
import org.junit.jupiter.api.Test;

/** Loot-table flattening and the chance figures shown for each reward. */
class RaidLootRulesTest {

    /**
     * Puts every field of a reward on one line; Locale.ROOT keeps a dot as the decimal sign
     * whatever the default locale is.
     */
    static String describe(RaidRewardData r) {
        return String.format(Locale.ROOT, "%s %s %d-%d w%d/%d r%d-%d %.4f %.4f-%.4f%s%s%s", r.itemId(), r.displayName(),
                r.minCount(), r.maxCount(), r.weight(), r.totalPoolWeight(), r.minRolls(), r.maxRolls(), r.chancePerRoll(),
                r.chanceAtLeastOnceMin(), r.chanceAtLeastOnceMax(), r.bonusLoot() ? " bonus" : "",
                r.dynamicReward() ? " dynamic" : "", r.customNameJson().isEmpty() ? "" : " " + r.customNameJson() + r.loreJson());
    }

    @Test
    void tablesFlattenThroughGroupsNestedTablesAndBonusPools() throws Exception {
        ExampleHost host = HostFixture.start();
        Path data = Files.createTempDirectory("loot");
        // A file at raid/loot_table/top.json is read as the table raid:top.
        Path tables = Files.createDirectories(data.resolve("raid/loot_table"));
        // Weights: diamond 3, paper 1 (none given), the group 1, the nested table 3, an unknown item 0: total 8.
        Files.writeString(tables.resolve("top.json"), """
                {"pools":[
                 {"rolls":{"min":2,"max":4},"entries":[
                  {"type":"minecraft:item","name":"minecraft:diamond","weight":3},
                  {"type":"minecraft:item","name":"minecraft:paper","functions":[
                   {"function":"minecraft:set_count","count":{"min":5,"max":2}},
                   {"function":"minecraft:set_components","components":{"minecraft:custom_name":{"text":"Ticket"},"minecraft:lore":["plain"]}}]},
                  {"type":"minecraft:group","children":[{"type":"minecraft:item","name":"cobblemon:rare_candy","weight":4}]},
                  {"type":"minecraft:loot_table","value":"raid:nested","weight":3},
                  {"type":"minecraft:item","name":"mod:unknown","weight":0}]},
                 {"conditions":[{"condition":"cobblemonraiddens:bonus_loot_condition"}],"entries":[
                  {"type":"minecraft:item","name":"minecraft:air","functions":[{"function":"cobblemonraiddens:gem_type_function"}]}]},
                 {"rolls":1,"entries":[{"type":"minecraft:item","name":"minecraft:diamond","weight":1}]}]}
                """);
        // A fractional roll count floors; the reference back to the top table is not followed again.
        Files.writeString(tables.resolve("nested.json"), """
                {"pools":[{"rolls":2.7,"entries":[
                 {"type":"minecraft:item","name":"cobblemon:exp_candy_l","functions":[{"function":"minecraft:set_count","count":4}]},
                 {"type":"minecraft:loot_table","value":"raid:top"}]}]}
                """);
        // From here the server resolves loot tables from the temporary folder.
        host.server().setResourceManager(new FolderResourceManager(data));

        List<RaidRewardData> rewards = RaidLootDisplayService.loadPossibleRewards(host.server(), ResourceLocation.parse("raid:top"));
        // Diamond: 3/8 = 0.375 per roll, and at least once over 2 rolls is 1 − 0.625² ≈ 0.6094,
        // over 4 rolls 1 − 0.625⁴ ≈ 0.8474. Paper's reversed count comes out 5-5 and keeps its
        // custom name and lore. The grouped candy shows its own weight, 4, against the total of 8.
        // The nested candy has its own pool: weight 1 of 2, with 2.7 rolls floored to 2, giving 1
        // − 0.5² = 0.75. The bonus pool's air becomes a dynamic gem. The zero-weight item and the
        // last pool's diamond add no line.
        assertEquals("""
                minecraft:diamond Diamond 1-1 w3/8 r2-4 0.3750 0.6094-0.8474
                minecraft:paper Paper 5-5 w1/8 r2-4 0.1250 0.2344-0.4138 {"text":"Ticket"}[plain]
                cobblemon:rare_candy Rare Candy 1-1 w4/8 r2-4 0.5000 0.7500-0.9375
                cobblemon:exp_candy_l Exp Candy L 4-4 w1/2 r2-2 0.5000 0.7500-0.7500
                minecraft:amethyst_shard Random Type Gem 1-1 w1/1 r1-1 1.0000 1.0000-1.0000 bonus dynamic""",
                rewards.stream().map(RaidLootRulesTest::describe).collect(Collectors.joining("\n")));

        // Results are cached per table until the cache is cleared.
        Files.writeString(tables.resolve("top.json"), "{\"pools\":[]}");
        // The rewritten file is not read again: the cached five rewards come back.
        assertEquals(5, RaidLootDisplayService.loadPossibleRewards(host.server(), ResourceLocation.parse("raid:top")).size());
        RaidLootDisplayService.clearCache();
        // Once the cache is cleared, the empty table is read again.
        assertEquals(0, RaidLootDisplayService.loadPossibleRewards(host.server(), ResourceLocation.parse("raid:top")).size());
    }

    @Test
    void chanceFiguresAreBoundedAndFormattedByMagnitude() {
        // The per-roll chance is weight over total, clamped to 0..1: 0/4 → 0, 5/4 → 1, 1/4 → 0.25.
        assertEquals("0.0|1.0|0.25", RaidLootProbabilityCalculator.chancePerRoll(0, 4) + "|"
                + RaidLootProbabilityCalculator.chancePerRoll(5, 4) + "|" + RaidLootProbabilityCalculator.chancePerRoll(1, 4));
        // At least once is 1 − (1 − p)ⁿ: zero rolls give 0, and 1 − 0.75² = 0.4375.
        assertEquals("0.0|1.0|0.4375", RaidLootProbabilityCalculator.chanceAtLeastOnce(0.25, 0) + "|"
                + RaidLootProbabilityCalculator.chanceAtLeastOnce(1.0, 3) + "|" + RaidLootProbabilityCalculator.chanceAtLeastOnce(0.25, 2));
        // Sets the default locale so that formatPercentage prints a dot whatever the machine's
        // locale is.
        Locale.setDefault(Locale.ROOT);
        // Smaller values get more decimals: one at 10% and above, two down to 1%, three below.
        assertEquals("50.0%|10.0%|5.00%|1.00%|0.120%", String.join("|", RaidLootProbabilityCalculator.formatPercentage(0.5),
                RaidLootProbabilityCalculator.formatPercentage(0.1), RaidLootProbabilityCalculator.formatPercentage(0.05),
                RaidLootProbabilityCalculator.formatPercentage(0.01), RaidLootProbabilityCalculator.formatPercentage(0.0012)));
        // Rewards never carry a chance outside 0..1 nor rolls out of order.
        RaidRewardData clamped = new RaidRewardData("a", "", "", List.of(), 0, 0, 1, 1, 3, 1, Double.NaN, 1.4, -0.2, false, false);
        // The rolls come out as 3-3; NaN becomes 0, 1.4 becomes 1 and −0.2 becomes 0. rollsText
        // shows a single number when both ends are equal.
        assertEquals("3-3 0.0 1.0 0.0", clamped.rollsText() + "-" + clamped.maxRolls() + " " + clamped.chancePerRoll() + " "
                + clamped.chanceAtLeastOnceMin() + " " + clamped.chanceAtLeastOnceMax());
    }
}
