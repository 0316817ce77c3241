/*
 * Swaps the values of two different IVs on one party Pokémon, for a price from config. Every check
 * runs before PokeCash is taken, and the two values are written only after payment works. Requests
 * that would change nothing, such as the same stat twice or two stats with equal values, are
 * refused so the player is not charged.
 */
package org.belnodex.feature.ivs.service;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.ivs.config.IVConfigManager;
import org.belnodex.feature.ivs.util.PartyPokemonUtils;

public final class IVSwapService {

    private IVSwapService() {
    }

    public static IVServiceResult execute(
            ServerPlayer player,
            UUID pokemonUuid,
            Stat firstStat,
            Stat secondStat
    ) {
        if (player == null) {
            return IVServiceResult.failure("Invalid player.");
        }

        if (!IVConfigManager.getConfig().isEnabled()) {
            return IVServiceResult.failure("IV services are currently disabled.");
        }

        if (pokemonUuid == null) {
            return IVServiceResult.failure("Invalid Pokémon.");
        }

        if (firstStat == null || secondStat == null) {
            return IVServiceResult.failure("Two IV stats must be selected.");
        }

        // Swapping a stat with itself would be a no-op, so it is refused before the Pokémon is
        // looked up.
        if (firstStat.equals(secondStat)) {
            return IVServiceResult.failure("You must select two different IV stats.");
        }

        Pokemon pokemon = PartyPokemonUtils.findPartyPokemon(player, pokemonUuid);

        if (pokemon == null) {
            return IVServiceResult.failure("This Pokémon is no longer in your party.");
        }

        // Both values are read before either is written, so the second set still uses the original
        // first value instead of the value just written.
        int firstValue = pokemon.getIvs().get(firstStat);
        int secondValue = pokemon.getIvs().get(secondStat);

        // For example, Attack 20 and Speed 20 would look the same after a swap, so the request is
        // refused without charging.
        if (firstValue == secondValue) {
            return IVServiceResult.failure("These two IV stats already have the same value.");
        }

        int price = IVConfigManager.getConfig().getPrices().getIvSwap();

        // Payment comes after every check so that a refused swap costs nothing.
        if (!PokeCashService.remove(player, price)) {
            return IVServiceResult.failure("You do not have enough PokeCoin.");
        }

        pokemon.getIvs().set(firstStat, secondValue);
        pokemon.getIvs().set(secondStat, firstValue);

        return IVServiceResult.success("The two IV stats were swapped successfully.");
    }
}
