/*
 * Hooks the IV feature into startup: common initialization registers its network receivers, while
 * server initialization runs IVConfigManager setup before logging that the feature is ready.
 */
package org.belnodex.feature.ivs;

import org.belnodex.BelnoDex;
import org.belnodex.ModFeature;
import org.belnodex.feature.ivs.config.IVConfigManager;
import org.belnodex.feature.ivs.network.IVNetwork;

public final class IVFeature implements ModFeature {
    @Override
    public void initializeCommon() {
        IVNetwork.initialize();
    }

    @Override
    public void initializeServer() {
        IVConfigManager.initialize();
        BelnoDex.LOGGER.info("[IVs] Feature initialized");
    }
}
