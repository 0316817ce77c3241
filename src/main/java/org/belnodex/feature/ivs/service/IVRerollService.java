/*
 * Rerolls all six IVs of a party Pokémon so that the new total is always higher than the old one,
 * up to 186. A random total is drawn above the current one and split across the stats by
 * distributeTotal, each value staying between 0 and 31. The split is then shuffled and written
 * back in IV_STATS order, the same order getTotalIvs uses to add up the current IVs. The new
 * values are built before PokeCash is charged and written only after payment works.
 */
package org.belnodex.feature.ivs.service;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.ivs.config.IVConfigManager;
import org.belnodex.feature.ivs.util.PartyPokemonUtils;

public final class IVRerollService {

    private static final int MAX_IV_VALUE = 31;
    /**
     * 186 is six stats times MAX_IV_VALUE (31), the highest total a Pokémon can have.
     */
    private static final int MAX_TOTAL_IVS = 186;

    /**
     * Index i of the generated array is written to IV_STATS.get(i), so this list fixes which value
     * goes to which stat.
     */
    private static final List<Stat> IV_STATS = List.of(
            Stats.HP,
            Stats.ATTACK,
            Stats.DEFENCE,
            Stats.SPECIAL_ATTACK,
            Stats.SPECIAL_DEFENCE,
            Stats.SPEED
    );

    private IVRerollService() {
    }

    public static IVServiceResult execute(
            ServerPlayer player,
            UUID pokemonUuid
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

        Pokemon pokemon = PartyPokemonUtils.findPartyPokemon(
                player,
                pokemonUuid
        );

        if (pokemon == null) {
            return IVServiceResult.failure(
                    "This Pokémon is no longer in your party."
            );
        }

        int oldTotal = getTotalIvs(pokemon);

        // At 186 no higher total exists, and the nextInt call below would throw because its lower
        // bound would not be below its upper bound.
        if (oldTotal >= MAX_TOTAL_IVS) {
            return IVServiceResult.failure(
                    "This Pokémon already has perfect IVs."
            );
        }

        int price = IVConfigManager.getConfig().getPrices().getIvReroll();

        // nextInt's upper bound is exclusive, so with an old total of 100 the new total is a
        // random value from 101 to 186.
        int newTotal = ThreadLocalRandom.current()
                .nextInt(oldTotal + 1, MAX_TOTAL_IVS + 1);

        int[] newIvs = distributeTotal(newTotal);

        if (!PokeCashService.remove(player, price)) {
            return IVServiceResult.failure(
                    "You do not have enough PokeCoin."
            );
        }

        for (int index = 0; index < IV_STATS.size(); index++) {
            pokemon.getIvs().set(
                    IV_STATS.get(index),
                    newIvs[index]
            );
        }

        return IVServiceResult.success(
                "IVs rerolled successfully. "
                        + "Total IVs: "
                        + oldTotal
                        + " → "
                        + newTotal
                        + "."
        );
    }

    /**
     * Splits a total into six IVs of 0 to 31 each that add up exactly to the total. Callers pass 1
     * to 186, and every such total can be split this way.
     */
    private static int[] distributeTotal(int total) {
        int[] values = new int[IV_STATS.size()];

        int remaining = total;

        // Each value is bounded so the stats still to come can absorb the rest of the total.
        for (int index = 0; index < values.length; index++) {
            int statsRemaining = values.length - index - 1;

            // The lower bound makes the stats still to come able to take at most 31 each. For a
            // total of 180 at index 0, five stats remain, so the minimum is 180 - 155 = 25 and the
            // maximum is 31.
            int minimumForCurrent = Math.max(
                    0,
                    remaining - statsRemaining * MAX_IV_VALUE
            );

            int maximumForCurrent = Math.min(
                    MAX_IV_VALUE,
                    remaining
            );

            int value;

            // When the bounds meet, the value is forced. Continuing the example, picking 25 leaves
            // 155 with four stats after index 1, so index 1 must be 31.
            if (minimumForCurrent == maximumForCurrent) {
                value = minimumForCurrent;
            } else {
                value = ThreadLocalRandom.current().nextInt(
                        minimumForCurrent,
                        maximumForCurrent + 1
                );
            }

            values[index] = value;
            remaining -= value;
        }

        // Early indexes get wide ranges and later ones are often forced, as in the 180 example, so
        // shuffling spreads that pattern randomly across the stats.
        shuffle(values);

        return values;
    }

    /**
     * Shuffles the array in place with a Fisher-Yates pass.
     */
    private static void shuffle(int[] values) {
        ThreadLocalRandom random = ThreadLocalRandom.current();

        for (int index = values.length - 1; index > 0; index--) {
            // swapIndex ranges over 0 to index inclusive, so an element may stay where it is,
            // which each permutation needs to be equally likely.
            int swapIndex = random.nextInt(index + 1);

            int temporary = values[index];
            values[index] = values[swapIndex];
            values[swapIndex] = temporary;
        }
    }

    private static int getTotalIvs(Pokemon pokemon) {
        int total = 0;

        for (Stat stat : IV_STATS) {
            total += pokemon.getIvs().get(stat);
        }

        return total;
    }
}
