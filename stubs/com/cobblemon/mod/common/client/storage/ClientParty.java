// Stand-in for Cobblemon (ClientParty): the client's view of the local player's party, read live from its party store.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.List;

public class ClientParty {
    private final PlayerPartyStore store;

    public ClientParty(PlayerPartyStore store) {
        this.store = store;
    }

    /** The six slots in order, null for an empty one. */
    public List<Pokemon> getSlots() {
        List<Pokemon> slots = new ArrayList<>(PlayerPartyStore.SIZE);
        for (int i = 0; i < PlayerPartyStore.SIZE; i++) {
            slots.add(get(i));
        }
        return slots;
    }

    public Pokemon get(int slot) {
        return store == null ? null : store.get(slot);
    }
}
