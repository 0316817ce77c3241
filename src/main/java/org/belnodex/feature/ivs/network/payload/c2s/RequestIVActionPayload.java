/*
 * Client-to-server request for one IV action, carrying the action, one or two Pokémon UUIDs, up to
 * two stat names and a target value. The factory methods fill unused fields with placeholders (the
 * sentinel UUID, empty strings, 0), and the compact constructor replaces nulls the same way, so
 * every field can be encoded. The stream codec sends the action as its enum name and rebuilds it
 * with IVAction.fromName on receipt.
 */
package org.belnodex.feature.ivs.network.payload.c2s;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.belnodex.feature.ivs.network.IVAction;

public record RequestIVActionPayload(
        IVAction action,
        UUID primaryPokemonUuid,
        UUID secondaryPokemonUuid,
        String firstStat,
        String secondStat,
        int targetValue) implements CustomPacketPayload {
    /**
     * Sentinel for "no secondary Pokémon"; hasSecondaryPokemon compares against it.
     */
    private static final UUID EMPTY_UUID = new UUID(0L, 0L);
    public static final Type<RequestIVActionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("belnodex", "request_iv_action"));

    /**
     * Small custom codec that sends a UUID as the two longs written by writeUUID and read by
     * readUUID.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, UUID> UUID_CODEC = new StreamCodec<>() {
        @Override
        public UUID decode(RegistryFriendlyByteBuf buffer) {
            return buffer.readUUID();
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, UUID value) {
            buffer.writeUUID(value);
        }
    };

    /**
     * The order of codec pairs is the wire order, and encoder and decoder share it. Because the
     * action is written via name(), it must be non-null when encoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestIVActionPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            payload -> payload.action().name(),
            UUID_CODEC,
            RequestIVActionPayload::primaryPokemonUuid,
            UUID_CODEC,
            RequestIVActionPayload::secondaryPokemonUuid,
            ByteBufCodecs.STRING_UTF8,
            RequestIVActionPayload::firstStat,
            ByteBufCodecs.STRING_UTF8,
            RequestIVActionPayload::secondStat,
            ByteBufCodecs.VAR_INT,
            RequestIVActionPayload::targetValue,
            (actionName, primaryPokemonUuid, secondaryPokemonUuid, firstStat, secondStat, targetValue) -> new RequestIVActionPayload(
                    IVAction.fromName(actionName),
                    primaryPokemonUuid,
                    secondaryPokemonUuid,
                    firstStat,
                    secondStat,
                    targetValue
            )
    );

    /**
     * Only the secondary UUID and the stat strings are normalized; primaryPokemonUuid and action
     * are kept exactly as given.
     */
    public RequestIVActionPayload {
        // A null becomes the sentinel or an empty string, so the UUID and UTF-8 codecs always get
        // a value to write.
        secondaryPokemonUuid = secondaryPokemonUuid == null ? EMPTY_UUID : secondaryPokemonUuid;
        firstStat = firstStat == null ? "" : firstStat;
        secondStat = secondStat == null ? "" : secondStat;
    }

    /**
     * Swap uses both stat fields and ignores the target value.
     */
    public static RequestIVActionPayload swap(UUID pokemonUuid, String firstStat, String secondStat) {
        return new RequestIVActionPayload(IVAction.SWAP, pokemonUuid, EMPTY_UUID, firstStat, secondStat, 0);
    }

    /**
     * Boost sends a single stat in firstStat together with the requested target value.
     */
    public static RequestIVActionPayload boost(UUID pokemonUuid, String stat, int targetValue) {
        return new RequestIVActionPayload(IVAction.BOOST, pokemonUuid, EMPTY_UUID, stat, "", targetValue);
    }

    public static RequestIVActionPayload reroll(UUID pokemonUuid) {
        return new RequestIVActionPayload(IVAction.REROLL, pokemonUuid, EMPTY_UUID, "", "", 0);
    }

    /**
     * Fusion is the only factory that sets a second UUID: the shiny Pokémon goes in the primary
     * slot and the donor in the secondary slot.
     */
    public static RequestIVActionPayload fusion(UUID shinyPokemonUuid, UUID donorPokemonUuid) {
        return new RequestIVActionPayload(IVAction.FUSION, shinyPokemonUuid, donorPokemonUuid, "", "", 0);
    }

    public boolean hasSecondaryPokemon() {
        // True for fusion requests, or for any request with a real second UUID; false when the
        // slot holds the sentinel.
        return !EMPTY_UUID.equals(secondaryPokemonUuid);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
