/*
 * Three economy options as plain constants with no data or behaviour.
 */
package org.belnodex.feature.hunt.enumeration;

public enum Economy {
    IMPACTOR,
    PEBBLES,
    BLANKET,
}
