/*
 * Sets one IV of a party Pokémon to exactly 0 or exactly 31, for a price from config. Every check
 * runs before PokeCash is taken, and the IV is only written once payment has worked, so a failed
 * request leaves both cash and IVs unchanged. Raising a stat to 31 is refused while any of the six
 * IVs is already 31, which allows at most one perfect IV to be created this way. Lowering a stat
 * to 0 has no such limit.
 */
package org.belnodex.feature.ivs.service;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.ivs.config.IVConfigManager;
import org.belnodex.feature.ivs.util.PartyPokemonUtils;

public final class IVBoostService {

    private IVBoostService() {
    }

    public static IVServiceResult execute(ServerPlayer player, UUID pokemonUuid, Stat stat, int targetValue) {
        if (player == null) {
            return IVServiceResult.failure("Invalid player.");
        }

        if (!IVConfigManager.getConfig().isEnabled()) {
            return IVServiceResult.failure("IV services are currently disabled.");
        }

        if (pokemonUuid == null) {
            return IVServiceResult.failure("Invalid Pokémon.");
        }

        if (stat == null) {
            return IVServiceResult.failure("An IV stat must be selected.");
        }

        // Only these two endpoints are accepted; a target such as 15 is rejected before the
        // Pokémon is looked up.
        if (targetValue != 0 && targetValue != 31) {
            return IVServiceResult.failure("The target IV value must be either 0 or 31.");
        }

        // The Pokémon is looked up again in the party by UUID, so a UUID the client saw earlier
        // fails if the Pokémon has since left the party.
        Pokemon pokemon = PartyPokemonUtils.findPartyPokemon(player, pokemonUuid);

        if (pokemon == null) {
            return IVServiceResult.failure("This Pokémon is no longer in your party.");
        }

        int currentValue = pokemon.getIvs().get(stat);

        // Refusing a request that changes nothing keeps the player from paying for it.
        if (currentValue == targetValue) {
            return IVServiceResult.failure(
                    targetValue == 31
                            ? "This IV stat is already at 31."
                            : "This IV stat is already at 0."
            );
        }

        // For example, a Pokémon with Attack at 31 cannot have Speed boosted to 31. The stat being
        // boosted cannot be the one at 31, because that case was already refused above.
        if (targetValue == 31 && hasPerfectIv(pokemon)) {
            return IVServiceResult.failure(
                    "IV Boost cannot set a stat to 31 because this Pokémon already has a perfect IV."
            );
        }

        int price = IVConfigManager.getConfig().getPrices().getIvBoost();

        // Payment comes after every check so that a refused request costs nothing.
        if (!PokeCashService.remove(player, price)) {
            return IVServiceResult.failure("You do not have enough PokeCoin.");
        }

        pokemon.getIvs().set(stat, targetValue);

        return IVServiceResult.success(
                targetValue == 31
                        ? "The selected IV stat was boosted to 31."
                        : "The selected IV stat was lowered to 0."
        );
    }

    /**
     * Returns true if any one of the six IVs equals 31.
     */
    private static boolean hasPerfectIv(Pokemon pokemon) {
        return pokemon.getIvs().get(Stats.HP) == 31
                || pokemon.getIvs().get(Stats.ATTACK) == 31
                || pokemon.getIvs().get(Stats.DEFENCE) == 31
                || pokemon.getIvs().get(Stats.SPECIAL_ATTACK) == 31
                || pokemon.getIvs().get(Stats.SPECIAL_DEFENCE) == 31
                || pokemon.getIvs().get(Stats.SPEED) == 31;
    }
}
