// Stand-in for Cobblemon (Stat): a stat key such as one of the six IV stats.
package com.cobblemon.mod.common.api.pokemon.stats;

public interface Stat {
}
