/*
 * Takes a client's IV action request and routes it to the matching service. Checks for player,
 * action and primary Pokémon are made here first, so a service is only called with those present.
 * SWAP and BOOST first turn the stat names sent over the network into Stat objects with
 * IVNetworkStatParser. FUSION first requires a second Pokémon, while REROLL goes straight to its
 * service. Every path returns an IVServiceResult, whether the failure is found here or inside a
 * service.
 */
package org.belnodex.feature.ivs.service;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.ivs.network.IVNetworkStatParser;
import org.belnodex.feature.ivs.network.payload.c2s.RequestIVActionPayload;

public final class IVActionDispatcher {

    private IVActionDispatcher() {
    }

    public static IVServiceResult execute(ServerPlayer player, RequestIVActionPayload payload) {
        if (player == null) {
            return IVServiceResult.failure("Invalid player.");
        }

        if (payload == null || payload.action() == null) {
            return IVServiceResult.failure("Invalid IV action.");
        }

        if (payload.primaryPokemonUuid() == null) {
            return IVServiceResult.failure("Invalid Pokémon.");
        }

        // An enum switch expression with no default must cover every IVAction constant, so adding
        // a constant without a case here stops compilation.
        return switch (payload.action()) {
            case SWAP -> executeSwap(player, payload);
            case BOOST -> executeBoost(player, payload);
            case REROLL -> IVRerollService.execute(
                    player,
                    payload.primaryPokemonUuid()
            );
            case FUSION -> executeFusion(player, payload);
        };
    }

    /**
     * Both stat names must parse; a null from the parser means the client sent a name it does not
     * recognise.
     */
    private static IVServiceResult executeSwap(ServerPlayer player, RequestIVActionPayload payload) {
        Stat firstStat = IVNetworkStatParser.parse(payload.firstStat());
        Stat secondStat = IVNetworkStatParser.parse(payload.secondStat());

        if (firstStat == null || secondStat == null) {
            return IVServiceResult.failure("Invalid IV stat.");
        }

        return IVSwapService.execute(
                player,
                payload.primaryPokemonUuid(),
                firstStat,
                secondStat
        );
    }

    /**
     * Boost uses only the first stat slot of the request; targetValue is passed through unchecked
     * and IVBoostService limits it to 0 or 31.
     */
    private static IVServiceResult executeBoost(ServerPlayer player, RequestIVActionPayload payload) {
        Stat stat = IVNetworkStatParser.parse(payload.firstStat());

        if (stat == null) {
            return IVServiceResult.failure("Invalid IV stat.");
        }

        return IVBoostService.execute(
                player,
                payload.primaryPokemonUuid(),
                stat,
                payload.targetValue()
        );
    }

    private static IVServiceResult executeFusion(ServerPlayer player, RequestIVActionPayload payload) {
        // The primary Pokémon is passed on as the shiny receiver and the secondary as the donor,
        // so their order in the request decides which one is used up.
        if (!payload.hasSecondaryPokemon()) {
            return IVServiceResult.failure("Two Pokémon must be selected.");
        }

        return IVFusionService.execute(
                player,
                payload.primaryPokemonUuid(),
                payload.secondaryPokemonUuid()
        );
    }
}
