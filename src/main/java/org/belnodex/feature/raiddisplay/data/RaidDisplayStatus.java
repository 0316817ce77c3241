/*
 * Lists the three states a raid display can show, each paired with the label shown to players
 * through displayName.
 */
package org.belnodex.feature.raiddisplay.data;

public enum RaidDisplayStatus {
    AVAILABLE("Available"),
    IN_PROGRESS("In Progress"),
    FULL("Full");

    private final String displayName;

    RaidDisplayStatus(String displayName) {
        this.displayName = displayName;
    }

    /** Returns the player-facing status label. */
    public String displayName() {
        return this.displayName;
    }
}
