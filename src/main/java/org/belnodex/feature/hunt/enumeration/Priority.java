/*
 * Five priority levels, declared in ascending order from LOWEST to HIGHEST.
 */
package org.belnodex.feature.hunt.enumeration;

public enum Priority {
    LOWEST,
    LOW,
    MEDIUM,
    HIGH,
    HIGHEST,
}
