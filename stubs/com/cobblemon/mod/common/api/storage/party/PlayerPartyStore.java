// Stand-in for Cobblemon (PlayerPartyStore): a player's six party slots; adding sets the Pokémon's owner, removing clears it.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.Arrays;
import java.util.UUID;

public class PlayerPartyStore {
    public static final int SIZE = 6;
    private final UUID playerUUID;
    private final Pokemon[] slots = new Pokemon[SIZE];

    public PlayerPartyStore(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public Pokemon get(int slot) {
        return slot >= 0 && slot < SIZE ? slots[slot] : null;
    }

    /** Puts the Pokémon (or null to empty the slot) in the slot; any Pokémon already there leaves the party. */
    public void set(int slot, Pokemon pokemon) {
        if (slots[slot] != null) {
            slots[slot].setOwnerUUID(null);
        }
        if (pokemon != null) {
            remove(pokemon);
            pokemon.setOwnerUUID(playerUUID);
        }
        slots[slot] = pokemon;
    }

    /** Puts the Pokémon in the first empty slot; false when the party is full or already holds it. */
    public boolean add(Pokemon pokemon) {
        if (Arrays.asList(slots).contains(pokemon)) {
            return false;
        }
        for (int i = 0; i < SIZE; i++) {
            if (slots[i] == null) {
                set(i, pokemon);
                return true;
            }
        }
        return false;
    }

    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < SIZE; i++) {
            if (pokemon != null && slots[i] == pokemon) {
                slots[i] = null;
                pokemon.setOwnerUUID(null);
                return true;
            }
        }
        return false;
    }
}
