/*
 * Builds a server-side snapshot of a player's Cobblemon party. Each occupied slot becomes an entry
 * with the Pokémon's UUID, species id, level and shiny flag. The list is then wrapped together
 * with the player's UUID and profile name.
 */
package org.belnodex.feature.teampreview.service;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.teampreview.data.PlayerTeamPreviewData;
import org.belnodex.feature.teampreview.data.PokemonTeamPreviewData;

public final class PlayerTeamPreviewService {

    private static final int PARTY_SIZE = 6;

    private PlayerTeamPreviewService() {}

    public static PlayerTeamPreviewData createBasicPreview(ServerPlayer player) {
        Objects.requireNonNull(player, "player");

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        List<PokemonTeamPreviewData> pokemonPreviews = new ArrayList<>(PARTY_SIZE);

        // Slots 0 to 5 are read in order, and empty slots are skipped rather than kept as gaps.
        // For example, a party with Pokémon in slots 0 and 3 yields a list of two, where the
        // second entry comes from slot 3, so the list does not keep slot positions.
        for (int slot = 0; slot < PARTY_SIZE; slot++) {
            Pokemon pokemon = party.get(slot);
            if (pokemon == null) {
                continue;
            }

            pokemonPreviews.add(createPokemonPreview(pokemon));
        }

        return new PlayerTeamPreviewData(
                player.getUUID(),
                player.getGameProfile().getName(),
                pokemonPreviews
        );
    }

    private static PokemonTeamPreviewData createPokemonPreview(Pokemon pokemon) {
        // The species is sent as its resource identifier string in namespace:path form, not as a
        // display name.
        String speciesId = pokemon.getSpecies().getResourceIdentifier().toString();

        return new PokemonTeamPreviewData(
                pokemon.getUuid(),
                speciesId,
                pokemon.getLevel(),
                pokemon.getShiny()
        );
    }
}
