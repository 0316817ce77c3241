/*
 * Runs client setup at most once, logging first and then running each feature's client hook.
 */
package org.belnodex.client;

import org.belnodex.BelnoDex;

public final class BelnoDexClient {

    private static boolean initialized = false;

    private BelnoDexClient() {
    }

    public static void initialize() {
        if (initialized) {
            return;
        }

        // The flag is set before the work starts, so any repeated or nested call returns at once.
        initialized = true;

        BelnoDex.LOGGER.info("Initialisation du client BelnoDex");
        BelnoDex.initializeClient();
    }
}
