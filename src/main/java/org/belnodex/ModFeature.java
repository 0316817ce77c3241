package org.belnodex;

/**
 * Feature lifecycle hooks: common setup is required, while the server, client and tick hooks are
 * optional and do nothing by default.
 */
public interface ModFeature {

    void initializeCommon();

    default void initializeServer() {
    }

    default void initializeClient() {
    }

    default void tickServer() {
    }
}
