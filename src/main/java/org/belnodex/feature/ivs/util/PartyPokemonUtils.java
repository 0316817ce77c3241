/*
 * Finds a Pokemon by UUID in a player's Cobblemon party by scanning the slots in order and
 * returning the first match. A null player or UUID gives null without touching storage.
 */
package org.belnodex.feature.ivs.util;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class PartyPokemonUtils {

    private static final int PARTY_SIZE = 6;

    private PartyPokemonUtils() {
    }

    /**
     * Returns the Pokemon with this UUID in the player's party, or null when none matches.
     */
    public static Pokemon findPartyPokemon(ServerPlayer player, UUID pokemonUuid) {
        if (player == null || pokemonUuid == null) {
            return null;
        }

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

        // Slots 0 to 5 are scanned. An empty slot gives null and is skipped.
        for (int slot = 0; slot < PARTY_SIZE; slot++) {
            Pokemon pokemon = party.get(slot);
            if (pokemon != null && pokemonUuid.equals(pokemon.getUuid())) {
                return pokemon;
            }
        }

        return null;
    }
}
