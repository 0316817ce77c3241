package org.belnodex.feature.hunt.network.payload.c2s;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client request for hunt data. The wire form is a single boolean, and the type id
 * "belnodex:request_hunts" must match on both sides.
 */
public record RequestHuntsPayload(boolean openScreen) implements CustomPacketPayload {

    public static final Type<RequestHuntsPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("belnodex", "request_hunts"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestHuntsPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    RequestHuntsPayload::openScreen,
                    RequestHuntsPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
