/*
 * Registers the team preview networking during common initialization and does nothing else.
 */
package org.belnodex.feature.teampreview;

import org.belnodex.ModFeature;
import org.belnodex.feature.teampreview.network.TeamPreviewNetwork;

public final class TeamPreviewFeature implements ModFeature {
    @Override
    public void initializeCommon() {
        TeamPreviewNetwork.initialize();
    }

}
