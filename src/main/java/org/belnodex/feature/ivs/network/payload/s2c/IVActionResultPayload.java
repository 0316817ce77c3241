/*
 * Carries the server's reply to an IV action back to the client: which action ran, whether it
 * succeeded, the message to show and the player's PokeCash balance. The stream codec sends the
 * action as its enum name and turns it back into an IVAction with IVAction.fromName when decoding.
 * The compact constructor cleans up the message and balance before any instance exists, so the
 * codec always encodes those cleaned values.
 */
package org.belnodex.feature.ivs.network.payload.s2c;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.belnodex.feature.ivs.network.IVAction;

public record IVActionResultPayload(
        IVAction action,
        boolean success,
        String message,
        int pokeCashBalance
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<IVActionResultPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("belnodex", "iv_action_result")
            );

    /**
     * Fields are written and read in this exact order (action name, success flag, message,
     * balance), so encoder and decoder must list them the same way.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, IVActionResultPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, payload -> payload.action().name(),
                    ByteBufCodecs.BOOL, IVActionResultPayload::success,
                    ByteBufCodecs.STRING_UTF8, IVActionResultPayload::message,
                    ByteBufCodecs.VAR_INT, IVActionResultPayload::pokeCashBalance,
                    (actionName, success, message, pokeCashBalance) -> new IVActionResultPayload(
                            IVAction.fromName(actionName),
                            success,
                            message,
                            pokeCashBalance
                    )
            );

    public IVActionResultPayload {
        // A null message becomes an empty string so the UTF-8 string codec is never handed null.
        message = message == null ? "" : message;
        // Negative balances are clamped to zero, so a balance of -5 is sent as 0 and the
        // variable-length int stays non-negative.
        pokeCashBalance = Math.max(0, pokeCashBalance);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
