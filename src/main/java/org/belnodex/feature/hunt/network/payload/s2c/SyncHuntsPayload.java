/*
 * Server-to-client packet carrying a hunt list and an openScreen flag, written on the wire as the
 * encoded list followed by one boolean.
 */
package org.belnodex.feature.hunt.network.payload.s2c;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.belnodex.feature.hunt.data.HuntData;

public record SyncHuntsPayload(List<HuntData> hunts, boolean openScreen) implements CustomPacketPayload {

    public static final Type<SyncHuntsPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("belnodex", "sync_hunts"));

    /**
     * The list codec caps the entry count at 100, so encoding or decoding a longer list fails
     * instead of sending or accepting it.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, List<HuntData>> HUNTS_CODEC =
            HuntData.STREAM_CODEC.apply(ByteBufCodecs.list(100));

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncHuntsPayload> STREAM_CODEC =
            StreamCodec.composite(
                    HUNTS_CODEC,
                    SyncHuntsPayload::hunts,
                    ByteBufCodecs.BOOL,
                    SyncHuntsPayload::openScreen,
                    SyncHuntsPayload::new
            );

    public SyncHuntsPayload {
        // List.copyOf makes the stored list unmodifiable and throws on a null list or a null
        // element, so every payload holds a fixed snapshot.
        hunts = List.copyOf(hunts);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
