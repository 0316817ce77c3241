/*
 * Builds the hunt list a player should see, taking that player's own hunts or the shared set
 * depending on config, and maps each hunt through HuntMapper.
 */
package org.belnodex.feature.hunt.service;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.hunt.Hunt;
import org.belnodex.feature.hunt.data.HuntData;
import org.belnodex.feature.hunt.hunts.CurrentHunts;
import org.belnodex.feature.hunt.mapper.HuntMapper;

public final class HuntService {
    private HuntService() {
    }

    public static List<HuntData> getHunts(ServerPlayer player) {
        CurrentHunts currentHunts;

        if (Hunt.config.isIndividualHunts()) {
            currentHunts = Hunt.manager.getPlayerHunts(player.getUUID());

            if (currentHunts == null) {
                // A player without an entry is added and looked up again; if that still yields
                // nothing, an empty list is returned.
                Hunt.manager.addPlayer(player.getUUID());
                currentHunts = Hunt.manager.getPlayerHunts(player.getUUID());

                if (currentHunts == null) {
                    return List.of();
                }
            }
        } else {
            currentHunts = Hunt.hunts;
        }

        // toData throws on a hunt with no Pokemon, which aborts the whole list rather than
        // skipping that hunt.
        return currentHunts.getHuntValues()
                .stream()
                .map(HuntMapper::toData)
                .toList();
    }
}
