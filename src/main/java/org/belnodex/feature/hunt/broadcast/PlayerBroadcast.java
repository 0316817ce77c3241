package org.belnodex.feature.hunt.broadcast;

import java.util.HashMap;

/**
 * Stores one Long value per broadcast kind for a player, in a public mutable map.
 */
public class PlayerBroadcast {
    public HashMap<BroadcastType, Long> buffers = new HashMap<>();
}
