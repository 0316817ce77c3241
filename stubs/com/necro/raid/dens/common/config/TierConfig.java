// Stand-in for Raid Dens (TierConfig): per-tier settings; whether a raid key is needed to open a crystal.
package com.necro.raid.dens.common.config;

public class TierConfig {
    private final boolean requiresKey;

    public TierConfig(boolean requiresKey) {
        this.requiresKey = requiresKey;
    }

    public boolean requiresKey() {
        return requiresKey;
    }
}
