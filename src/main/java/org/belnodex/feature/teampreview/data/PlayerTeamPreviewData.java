/*
 * Carries one player's party summary, plus a StreamCodec that sends and receives it over the
 * network. The constructor normalizes its input: a null name becomes empty, and the list becomes
 * an immutable copy of at most six non-null entries. encode also caps the list at six and decode
 * rejects counts outside zero to six, so both sides keep the same party limit. Each entry is
 * written and read in order through PokemonTeamPreviewData's codec.
 */
package org.belnodex.feature.teampreview.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record PlayerTeamPreviewData(UUID playerUuid, String playerName, List<PokemonTeamPreviewData> pokemon) {
    private static final int MAX_PLAYER_NAME_LENGTH = 64;
    private static final int MAX_PARTY_SIZE = 6;

    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerTeamPreviewData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public PlayerTeamPreviewData decode(RegistryFriendlyByteBuf buffer) {
            UUID playerUuid = buffer.readUUID();
            // The 64-character limit matches the one in encode, where writeUtf throws on a longer
            // name.
            String playerName = buffer.readUtf(MAX_PLAYER_NAME_LENGTH);
            int pokemonCount = buffer.readVarInt();
            // A negative or too-large count read from the buffer throws before any list is
            // allocated or any entry is read.
            if (pokemonCount < 0 || pokemonCount > MAX_PARTY_SIZE) {
                throw new IllegalArgumentException("Invalid party size : " + pokemonCount);
            }

            List<PokemonTeamPreviewData> pokemon = new ArrayList<>(pokemonCount);
            for (int index = 0; index < pokemonCount; index++) {
                pokemon.add(PokemonTeamPreviewData.STREAM_CODEC.decode(buffer));
            }

            return new PlayerTeamPreviewData(playerUuid, playerName, pokemon);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, PlayerTeamPreviewData value) {
            buffer.writeUUID(value.playerUuid());
            buffer.writeUtf(value.playerName(), MAX_PLAYER_NAME_LENGTH);
            // The constructor has already capped the list. The min repeats that bound, so the
            // count written always matches the entries the loop sends.
            int pokemonCount = Math.min(value.pokemon.size(), MAX_PARTY_SIZE);
            buffer.writeVarInt(pokemonCount);
            for (int index = 0; index < pokemonCount; index++) {
                PokemonTeamPreviewData.STREAM_CODEC.encode(buffer, value.pokemon.get(index));
            }
        }
    };

    public PlayerTeamPreviewData {
        playerUuid = Objects.requireNonNull(playerUuid, "playerUuid");
        playerName = Objects.requireNonNullElse(playerName, "");
        // For example, [a, null, b] becomes [a, b], and eight non-null entries keep only the first
        // six. Because decode also builds through this constructor, received data gets the same
        // treatment.
        pokemon = pokemon == null ? List.of() : compactPokemon(pokemon);
    }

    public boolean isEmpty() {
        return pokemon.isEmpty();
    }

    public int size() {
        return pokemon.size();
    }

    private static List<PokemonTeamPreviewData> compactPokemon(List<PokemonTeamPreviewData> pokemon) {
        if (pokemon.isEmpty()) {
            return List.of();
        }

        List<PokemonTeamPreviewData> cleaned = new ArrayList<>(Math.min(pokemon.size(), MAX_PARTY_SIZE));
        for (PokemonTeamPreviewData preview : pokemon) {
            if (preview == null) {
                continue;
            }

            cleaned.add(preview);
            if (cleaned.size() >= MAX_PARTY_SIZE) {
                break;
            }
        }

        // A list made only of nulls also becomes List.of().
        if (cleaned.isEmpty()) {
            return List.of();
        }

        // List.copyOf makes the stored list immutable and separate from the caller's list.
        return List.copyOf(cleaned);
    }
}
