/*
 * Runs common setup in a fixed order: networking is initialized first, then each feature's common
 * hook.
 */
package org.belnodex;

import org.belnodex.network.BelnoDexNetwork;

public final class CommonInitializer {

    private CommonInitializer() {
    }

    public static void initialize() {
        BelnoDexNetwork.initialize();
        FeatureRegistry.initializeCommon();
    }
}
