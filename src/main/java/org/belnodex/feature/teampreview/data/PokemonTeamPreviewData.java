/*
 * Describes one party member for the team preview, with a StreamCodec that writes the UUID,
 * species, level and shiny flag in that fixed order and reads them back in the same order.
 * Decoding goes through the constructor, so values read from the buffer are normalized as well.
 */
package org.belnodex.feature.teampreview.data;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record PokemonTeamPreviewData(UUID pokemonUuid, String species, int level, boolean shiny) {
    private static final int MAX_SPECIES_LENGTH = 128;

    public static final StreamCodec<RegistryFriendlyByteBuf, PokemonTeamPreviewData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public PokemonTeamPreviewData decode(RegistryFriendlyByteBuf buffer) {
            return new PokemonTeamPreviewData(
                    buffer.readUUID(),
                    buffer.readUtf(MAX_SPECIES_LENGTH),
                    buffer.readVarInt(),
                    buffer.readBoolean()
            );
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, PokemonTeamPreviewData value) {
            buffer.writeUUID(value.pokemonUuid());
            // A species name longer than 128 characters makes writeUtf throw.
            buffer.writeUtf(value.species(), MAX_SPECIES_LENGTH);
            buffer.writeVarInt(value.level());
            buffer.writeBoolean(value.shiny());
        }
    };

    public PokemonTeamPreviewData {
        pokemonUuid = Objects.requireNonNull(pokemonUuid, "pokemonUuid");
        // A null species becomes an empty string, which keeps encode from failing on it.
        species = Objects.requireNonNullElse(species, "");
        // Levels are clamped to 1..100, so 0 becomes 1 and 150 becomes 100.
        level = Math.clamp(level, 1, 100);
    }
}
