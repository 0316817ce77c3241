/*
 * Sets up networking once: a static flag turns repeat initialize calls into no-ops, so hunt
 * networking registers only once.
 */
package org.belnodex.network;

import org.belnodex.feature.hunt.network.HuntNetwork;

public final class BelnoDexNetwork {
    private static boolean initialized = false;

    private BelnoDexNetwork() {}

    public static void initialize() {
        if (initialized) { return; }
        initialized = true;

        HuntNetwork.initialize();
    }
}
