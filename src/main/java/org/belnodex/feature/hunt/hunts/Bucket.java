/*
 * Four rarity tiers, declared in order from most to least common.
 */
package org.belnodex.feature.hunt.hunts;

public enum Bucket {
    COMMON,
    UNCOMMON,
    RARE,
    ULTRA_RARE,
}
