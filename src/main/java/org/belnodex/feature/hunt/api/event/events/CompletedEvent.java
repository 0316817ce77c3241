/*
 * Carries the player and the hunt their capture completed; Hunt's capture subscriber builds it
 * after marking the hunt caught and posts it.
 */
package org.belnodex.feature.hunt.api.event.events;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.hunt.hunts.SingleHunt;

/**
 * Posted when a player's capture completes a hunt.
 */
public class CompletedEvent {
    private final ServerPlayer player;
    private final SingleHunt hunt;

    public CompletedEvent(ServerPlayer player, SingleHunt hunt) {
        this.player = player;
        this.hunt = hunt;
    }

    public ServerPlayer getPlayer() { return player; }
    public SingleHunt getHunt() { return hunt; }
}
