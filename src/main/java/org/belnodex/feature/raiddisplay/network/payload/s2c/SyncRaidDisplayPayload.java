/*
 * Server reply holding a snapshot of the active raids and the openScreen flag, which the client
 * receiver checks to decide whether to show the raid screen.
 */
package org.belnodex.feature.raiddisplay.network.payload.s2c;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.belnodex.feature.raiddisplay.data.RaidDisplayData;

/**
 * S2C packet with current raid display data.
 */
public record SyncRaidDisplayPayload(List<RaidDisplayData> raids, boolean openScreen) implements CustomPacketPayload {
    public static final Type<SyncRaidDisplayPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("belnodex", "sync_raid_display")
    );

    /**
     * Builds a list codec from the per-raid codec; ByteBufCodecs.list(256) caps the size, so a
     * list of more than 256 raids fails to encode or decode.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, List<RaidDisplayData>> RAIDS_CODEC =
        RaidDisplayData.STREAM_CODEC.apply(ByteBufCodecs.list(256));

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncRaidDisplayPayload> STREAM_CODEC =
        StreamCodec.composite(
            RAIDS_CODEC, SyncRaidDisplayPayload::raids,
            ByteBufCodecs.BOOL, SyncRaidDisplayPayload::openScreen,
            SyncRaidDisplayPayload::new
        );

    public SyncRaidDisplayPayload {
        // Null becomes an empty list; List.copyOf makes an immutable copy, so later changes to the
        // caller's list don't reach a payload already built, and a null element throws here.
        raids = raids == null ? List.of() : List.copyOf(raids);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
