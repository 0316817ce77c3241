// Stand-in for Raid Dens (RaidRegistry): raid bosses by id; the host registers them through register.
package com.necro.raid.dens.common.registry;

import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class RaidRegistry {
    private static final Map<ResourceLocation, RaidBoss> BOSSES = new HashMap<>();

    private RaidRegistry() {
    }

    /** Stand-in setup: the real add-on loads bosses from data packs. */
    public static RaidBoss register(ResourceLocation id, RaidBoss boss) {
        BOSSES.put(id, boss);
        return boss;
    }

    public static RaidBoss getRaidBoss(ResourceLocation id) {
        return BOSSES.get(id);
    }
}
