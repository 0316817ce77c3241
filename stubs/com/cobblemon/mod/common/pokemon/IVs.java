// Stand-in for Cobblemon (IVs): stores one individual value per stat, clamped to 0..31.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import java.util.HashMap;
import java.util.Map;

public class IVs {
    public static final int MAX_VALUE = 31;
    private final Map<Stat, Integer> values = new HashMap<>();

    public int get(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public void set(Stat stat, int value) {
        values.put(stat, Math.max(0, Math.min(MAX_VALUE, value)));
    }
}
