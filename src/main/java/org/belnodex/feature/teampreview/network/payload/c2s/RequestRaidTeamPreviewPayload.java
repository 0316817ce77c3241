package org.belnodex.feature.teampreview.network.payload.c2s;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client-to-server request for a team preview while a raid is active.
 *
 * <p>The payload carries only the target player UUID and active raid id. The
 * server must verify the raid is active and the target is a participant.</p>
 */
public record RequestRaidTeamPreviewPayload(UUID targetPlayerUuid, String raidId) implements CustomPacketPayload {

    /**
     * Applies to both encode and decode, so a raid id longer than 64 characters can be neither
     * sent nor read.
     */
    private static final int MAX_RAID_ID_LENGTH = 64;

    /**
     * This id must be the same on client and server for the payload to be routed.
     */
    public static final Type<RequestRaidTeamPreviewPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("belnodex", "request_raid_team_preview")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestRaidTeamPreviewPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public RequestRaidTeamPreviewPayload decode(RegistryFriendlyByteBuf buffer) {
                    // Read order must match encode: UUID first, then raid id.
                    return new RequestRaidTeamPreviewPayload(
                            buffer.readUUID(),
                            buffer.readUtf(MAX_RAID_ID_LENGTH)
                    );
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, RequestRaidTeamPreviewPayload payload) {
                    buffer.writeUUID(payload.targetPlayerUuid());
                    buffer.writeUtf(payload.raidId(), MAX_RAID_ID_LENGTH);
                }
            };

    public RequestRaidTeamPreviewPayload {
        targetPlayerUuid = Objects.requireNonNull(targetPlayerUuid, "targetPlayerUuid");
        // A null raid id becomes empty, and surrounding whitespace is removed, so " r1 " arrives
        // as "r1".
        raidId = Objects.requireNonNullElse(raidId, "").trim();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
