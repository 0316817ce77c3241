// Stand-in for Raid Dens (RaidBoss): a raid boss definition (reward Pokemon, tier, unique key, loot table, player limit).
package com.necro.raid.dens.common.data.raid;

public class RaidBoss {
    /** The Pokemon a raid rewards; species is an id such as "cobblemon:charizard". */
    public record Reward(String species) {
        public String getSpecies() {
            return species;
        }
    }

    private final Reward reward;
    private final RaidTier tier;
    private final String key;
    private final BossLootTable lootTable;
    private final int maxPlayers;

    /** key: item id of the boss's unique key, or "" when the tier's regular key rules apply. lootTable may be null. */
    public RaidBoss(Reward reward, RaidTier tier, String key, BossLootTable lootTable, int maxPlayers) {
        this.reward = reward;
        this.tier = tier;
        this.key = key == null ? "" : key;
        this.lootTable = lootTable;
        this.maxPlayers = maxPlayers;
    }

    public Reward getReward() {
        return reward;
    }

    public RaidTier getTier() {
        return tier;
    }

    public String getKey() {
        return key;
    }

    public BossLootTable getLootTable() {
        return lootTable;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }
}
