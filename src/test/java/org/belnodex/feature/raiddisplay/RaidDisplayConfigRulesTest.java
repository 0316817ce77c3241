/*
 * Exercises RaidDisplayConfig directly, with no host. One test checks that addRaid and removeRaid
 * enforce unique ids ignoring case and unique positions per dimension. The other reads
 * hand-written JSON through Gson to show how category strings are matched and what a missing raid
 * list becomes.
 */
package org.belnodex.feature.raiddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import org.belnodex.feature.raiddisplay.config.RaidDisplayConfig;
import org.belnodex.feature.raiddisplay.config.RaidDisplayConfig.RaidLocation;
import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;
import org.junit.jupiter.api.Test;

/** The config's add and remove rules: ids unique ignoring case, positions unique per dimension. */
class RaidDisplayConfigRulesTest {

    @Test
    void addAndRemoveKeepIdsAndPositionsUnique() {
        RaidDisplayConfig config = new RaidDisplayConfig();
        assertTrue(config.addRaid(new RaidLocation("fire", RaidDisplayCategory.TIER_1, "minecraft:overworld", 1, 2, 3)));
        // "FIRE" collides with "fire" even though its category and position differ.
        assertFalse(config.addRaid(new RaidLocation("FIRE", RaidDisplayCategory.TIER_2, "minecraft:overworld", 9, 9, 9)));
        // A new id at a block already used in the same dimension is refused.
        assertFalse(config.addRaid(new RaidLocation("other", RaidDisplayCategory.TIER_2, "minecraft:overworld", 1, 2, 3)));
        // The same block in another dimension is another crystal; a missing dimension means the overworld.
        assertTrue(config.addRaid(new RaidLocation("nether", RaidDisplayCategory.TIER_2, "minecraft:the_nether", 1, 2, 3)));
        assertTrue(config.containsPosition("minecraft:overworld", 1, 2, 3));
        assertFalse(config.addRaid(new RaidLocation("nodim", RaidDisplayCategory.TIER_2, null, 1, 2, 3)));
        // The lookup ignores case and returns the id as it was stored.
        assertEquals("fire", config.getRaid("Fire").getId());
        // A blank id finds nothing.
        assertNull(config.getRaid(" "));

        assertFalse(config.removeRaid(""));
        assertFalse(config.removeRaid("water"));
        // The removal ignores case and frees both the id and the position, so the same raid can be
        // added again below.
        assertTrue(config.removeRaid("FiRe"));
        // Only the nether raid is left.
        assertEquals(1, config.getRaids().size());
        assertTrue(config.addRaid(new RaidLocation("fire", RaidDisplayCategory.TIER_1, "minecraft:overworld", 1, 2, 3)));
    }

    @Test
    void handEditedCategoriesAreMatchedInAnyCaseOrKept() {
        // No raid list reads as none; a category is matched in any case; an unknown one is kept as written.
        assertTrue(new Gson().fromJson("{\"enabled\":false}", RaidDisplayConfig.class).getRaids().isEmpty());
        // " tier_3 " matches TIER_3 after trimming and ignoring case, and "legend" matches no
        // category.
        RaidDisplayConfig config = new Gson().fromJson(
                "{\"raids\":[{\"id\":\"a\",\"category\":\" tier_3 \"},{\"id\":\"b\",\"category\":\"legend\"}]}", RaidDisplayConfig.class);
        // No "enabled" field is given here, and the config still reads as enabled.
        assertTrue(config.isEnabled());
        assertEquals(RaidDisplayCategory.TIER_3, config.getRaid("a").getCategory());
        RaidLocation unknown = config.getRaid("b");
        // An unknown category reads back as a null enum but keeps its raw name.
        assertEquals("null|legend", unknown.getCategory() + "|" + unknown.getCategoryName());
    }
}
