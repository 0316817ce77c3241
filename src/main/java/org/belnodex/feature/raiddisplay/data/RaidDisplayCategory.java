/*
 * Lists the raid display categories, seven numbered tiers and a paradox group, each with a label
 * for display, and turns a typed name back into a category.
 */
package org.belnodex.feature.raiddisplay.data;

import java.util.Locale;

public enum RaidDisplayCategory {
    TIER_1("Tier 1"),
    TIER_2("Tier 2"),
    TIER_3("Tier 3"),
    TIER_4("Tier 4"),
    TIER_5("Tier 5"),
    TIER_6("Tier 6"),
    TIER_7("Tier 7"),
    PARADOX("Paradox");

    private final String displayName;

    RaidDisplayCategory(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Matches the constant name, ignoring case; null or unknown names give null.
     */
    public static RaidDisplayCategory fromName(String name) {
        if (name == null) {
            return null;
        }

        try {
            // Trimming and upper-casing with Locale.ROOT make " tier_5 " match TIER_5 whatever the
            // default locale is. valueOf throws for a name with no constant, and the catch turns
            // that into null.
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }
}
