/*
 * Hooks the shiny protection feature into the mod lifecycle. The common path only registers the
 * spawn listener. The server path first loads the JSON config and then registers the listener,
 * which ignores any repeat registration.
 */
package org.belnodex.feature.shinyprotection;

import org.belnodex.BelnoDex;
import org.belnodex.ModFeature;
import org.belnodex.feature.shinyprotection.config.ShinyProtectionConfigManager;

public final class ShinyProtectionFeature implements ModFeature {
    @Override
    public void initializeCommon() {
        ShinyProtectionManager.initialize();
    }

    @Override
    public void initializeServer() {
        ShinyProtectionConfigManager.initialize();
        ShinyProtectionManager.initialize();
        BelnoDex.LOGGER.info("Shiny Protection feature initialized");
    }

    @Override
    public void initializeClient() {
    }
}
