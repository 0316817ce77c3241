/*
 * Client request for the current raid list, with one flag telling the server whether the reply
 * should open the raid screen.
 */
package org.belnodex.feature.raiddisplay.network.payload.c2s;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S packet requesting raid display data sync.
 */
public record RequestRaidDisplayPayload(boolean openScreen) implements CustomPacketPayload {
    public static final Type<RequestRaidDisplayPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("belnodex", "request_raid_display")
    );

    /**
     * The wire format is a single boolean, read back through the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestRaidDisplayPayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, RequestRaidDisplayPayload::openScreen,
            RequestRaidDisplayPayload::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
