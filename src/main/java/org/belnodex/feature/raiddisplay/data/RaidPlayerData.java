/*
 * Holds one raid participant's UUID and name, and sends them over the network as a UUID followed
 * by a name of at most 64 characters.
 */
package org.belnodex.feature.raiddisplay.data;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record RaidPlayerData(UUID uuid, String name) {
    private static final int MAX_PLAYER_NAME_LENGTH = 64;

    public static final StreamCodec<RegistryFriendlyByteBuf, RaidPlayerData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public RaidPlayerData decode(RegistryFriendlyByteBuf buffer) {
            return new RaidPlayerData(buffer.readUUID(), buffer.readUtf(MAX_PLAYER_NAME_LENGTH));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, RaidPlayerData data) {
            buffer.writeUUID(data.uuid());
            buffer.writeUtf(data.name(), MAX_PLAYER_NAME_LENGTH);
        }
    };

    /**
     * A missing UUID is an error, while a missing name becomes empty, so encode never receives a
     * null string.
     */
    public RaidPlayerData {
        uuid = Objects.requireNonNull(uuid, "uuid");
        name = Objects.requireNonNullElse(name, "");
    }
}
