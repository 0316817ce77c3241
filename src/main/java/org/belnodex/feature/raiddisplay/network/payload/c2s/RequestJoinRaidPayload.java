/*
 * Carries the id of the raid the client wants to join; the codec writes it as a length-capped UTF
 * string, and the compact constructor normalizes it on both send and receive.
 */
package org.belnodex.feature.raiddisplay.network.payload.c2s;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S packet that requests a remote raid join for the sending player.
 */
public record RequestJoinRaidPayload(String raidId) implements CustomPacketPayload {
    /**
     * Applied on both encode and decode; an id longer than 64 characters makes writeUtf or readUtf
     * throw rather than being truncated.
     */
    private static final int MAX_RAID_ID_LENGTH = 64;

    public static final Type<RequestJoinRaidPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("belnodex", "request_join_raid")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestJoinRaidPayload> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            public RequestJoinRaidPayload decode(RegistryFriendlyByteBuf buffer) {
                return new RequestJoinRaidPayload(buffer.readUtf(MAX_RAID_ID_LENGTH));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, RequestJoinRaidPayload payload) {
                buffer.writeUtf(payload.raidId(), MAX_RAID_ID_LENGTH);
            }
        };

    public RequestJoinRaidPayload {
        // Null becomes "" and surrounding whitespace is stripped, e.g. " den_7 " becomes "den_7";
        // decode goes through this constructor too, so received ids are trimmed as well.
        raidId = raidId == null ? "" : raidId.trim();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
