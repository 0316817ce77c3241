/*
 * Carries one prepared PlayerTeamPreviewData from server to client under the id
 * belnodex:sync_team_preview. The data's own stream codec encodes all of it.
 */
package org.belnodex.feature.teampreview.network.payload.s2c;

import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.belnodex.feature.teampreview.data.PlayerTeamPreviewData;

/**
 * Server-to-client payload carrying a prepared raid team preview.
 */
public record SyncTeamPreviewPayload(PlayerTeamPreviewData preview) implements CustomPacketPayload {

    public static final Type<SyncTeamPreviewPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("belnodex", "sync_team_preview")
    );

    /**
     * A one-field composite: encode writes preview() with PlayerTeamPreviewData.STREAM_CODEC, and
     * decode reads it back and passes it to the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncTeamPreviewPayload> STREAM_CODEC =
            StreamCodec.composite(
                    PlayerTeamPreviewData.STREAM_CODEC,
                    SyncTeamPreviewPayload::preview,
                    SyncTeamPreviewPayload::new
            );

    public SyncTeamPreviewPayload {
        // A null preview throws here, both when the server builds the payload and when a decoded
        // value is wrapped.
        preview = Objects.requireNonNull(preview, "preview");
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
