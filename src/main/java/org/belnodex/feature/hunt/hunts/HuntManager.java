package org.belnodex.feature.hunt.hunts;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.belnodex.feature.hunt.Hunt;

/**
 * Each player's own hunts, used in individual mode.
 */
public class HuntManager {
    private final Map<UUID, CurrentHunts> playerHunts = new HashMap<>();

    /**
     * Null for a player that was never added.
     */
    public CurrentHunts getPlayerHunts(UUID player) {
        return playerHunts.get(player);
    }

    public void addPlayer(UUID player) {
        CurrentHunts hunts = new CurrentHunts();
        if (Hunt.isReady()) {
            hunts.refresh();
        }
        playerHunts.put(player, hunts);
    }

    public void refresh() {
        playerHunts.values().forEach(CurrentHunts::refresh);
    }
}
