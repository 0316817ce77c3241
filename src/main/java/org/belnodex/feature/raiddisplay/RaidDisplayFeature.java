package org.belnodex.feature.raiddisplay;

import org.belnodex.BelnoDex;
import org.belnodex.ModFeature;
import org.belnodex.feature.raiddisplay.config.RaidDisplayConfigManager;
import org.belnodex.feature.raiddisplay.network.RaidDisplayNetwork;

/**
 * Feature that tracks configured raid dens and syncs
 * their current state to players.
 */
public final class RaidDisplayFeature implements ModFeature {

    public RaidDisplayFeature() {
    }

    @Override
    public void initializeCommon() {
        // Network setup happens in common initialization so both the client and server sides
        // register it; the config is loaded only on the server.
        RaidDisplayNetwork.initialize();
    }

    @Override
    public void initializeServer() {
        RaidDisplayConfigManager.initialize();
        BelnoDex.LOGGER.info("[RaidDisplay] Feature initialized");
    }

    @Override
    public void initializeClient() {
        // No client-only setup required for this feature.
    }

    @Override
    public void tickServer() {
        // Runs on every server tick; the manager itself decides how often a full refresh happens.
        RaidDisplayManager.tick();
    }
}
