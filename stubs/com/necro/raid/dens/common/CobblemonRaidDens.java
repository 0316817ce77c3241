// Stand-in for Raid Dens (CobblemonRaidDens): the add-on's tier configs and its raid key item.
package com.necro.raid.dens.common;

import com.necro.raid.dens.common.config.TierConfig;
import com.necro.raid.dens.common.data.raid.RaidTier;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class CobblemonRaidDens {
    public static final String MOD_ID = "cobblemonraiddens";
    /** Mutable: the host may replace a tier's config. By default tiers five to seven need a key. */
    public static final Map<RaidTier, TierConfig> TIER_CONFIG = new EnumMap<>(RaidTier.class);
    public static final Item RAID_KEY = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "raid_key"), new Item(new Item.Properties()));

    static {
        for (RaidTier tier : RaidTier.values()) {
            TIER_CONFIG.put(tier, new TierConfig(tier.ordinal() >= RaidTier.TIER_FIVE.ordinal()));
        }
    }

    private CobblemonRaidDens() {
    }
}
