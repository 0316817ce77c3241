/*
 * Holds the one team preview the client currently has, as a static field where null means there is
 * none. Setting a preview replaces the old one, clear drops it, and hasPreview checks for null.
 */
package org.belnodex.feature.teampreview.client;

import org.belnodex.feature.teampreview.data.PlayerTeamPreviewData;

public final class TeamPreviewClientState {
    private static PlayerTeamPreviewData currentPreview;

    private TeamPreviewClientState() {
    }

    public static PlayerTeamPreviewData getCurrentPreview() {
        return currentPreview;
    }

    public static void setCurrentPreview(PlayerTeamPreviewData preview) {
        currentPreview = preview;
    }

    public static boolean hasPreview() {
        return currentPreview != null;
    }

    public static void clear() {
        currentPreview = null;
    }
}
