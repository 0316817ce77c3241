package org.belnodex.feature.hunt;

import org.belnodex.BelnoDex;
import org.belnodex.ModFeature;
import org.belnodex.feature.hunt.network.HuntNetwork;

public final class HuntFeature implements ModFeature {

    @Override
    public void initializeCommon() {
        Hunt.init();
    }

    /**
     * Hunt.check runs each time the registry ticks the server.
     */
    @Override
    public void tickServer() {
        Hunt.check();
    }

    @Override
    public void initializeClient() {
        // Common init has already set up hunt networking, so this call returns at once.
        HuntNetwork.initialize();

        BelnoDex.LOGGER.info("Initialisation client de la feature Hunt");
    }
}
