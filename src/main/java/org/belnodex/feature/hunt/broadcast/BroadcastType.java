package org.belnodex.feature.hunt.broadcast;

/**
 * Names three broadcast kinds, which serve as keys for per-player broadcast values.
 */
public enum BroadcastType {
    STARTED,
    CAPTURED,
    ENDED
}
