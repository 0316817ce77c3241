/*
 * Holds the mod id and the shared logger. Its static entry points forward common, server and
 * client setup, and each server tick, to the common initializer and the feature registry.
 */
package org.belnodex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BelnoDex {

    public static final String MOD_ID = "belnodex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private BelnoDex() {
    }

    /**
     * Common setup goes through CommonInitializer, which sets up networking before the features.
     */
    public static void initializeCommon() {
        CommonInitializer.initialize();
    }

    public static void initializeServer() {
        FeatureRegistry.initializeServer();
    }

    public static void initializeClient() {
        FeatureRegistry.initializeClient();
    }

    public static void tickServer() {
        FeatureRegistry.tickServer();
    }
}
